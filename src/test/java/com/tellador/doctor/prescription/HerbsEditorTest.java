/*
 * Works the herb editor of the prescription screen, with 仁和堂 picked as the pharmacy. Herbs are
 * added by typing their initials on the editor's own keyboard. Their grams are stepped or typed,
 * and rows are dragged, deleted or given a preparation way while the totals line follows each
 * change. The tool buttons convert all weights by a factor, open the price breakdown, save the
 * herbs as a template and load a template. Handing the herbs back fills the prescription screen,
 * so that screen is kept in a static field for the checks that follow.
 */
package com.tellador.doctor.prescription;

import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.prescription.EditorHerbsActivity;
import com.tellador.doctor.view.activity.prescription.HerbsMoneyActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionTempActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HerbsEditorTest extends PrescriptionTestCase {

    private static PrescriptionStartActivity start;

    /** The herb editor reached from home → 开处方 after picking 仁和堂 (prices as listed). */
    private static EditorHerbsActivity editor(String... initials) {
        start = prescribe(home());
        pickPharmacy(start, R.id.online_prescription_pharmacy, 0);
        await(() -> "仁和堂中药房".equals(text(start, R.id.online_prescription_name)));
        return PrescribeTest.editHerbs(start, initials);
    }

    private static View herb(EditorHerbsActivity editor, int position) {
        return row(editor.findViewById(R.id.herbs_recycle), position);
    }

    @Test
    public void searchAddEditAndHandTheHerbsBack() {
        EditorHerbsActivity editor = editor("BZ", "FL");
        assertEquals("白术", text(herb(editor, 0), R.id.item_herbs_title));
        View add = herb(editor, 0).findViewById(R.id.item_herbs_add);
        add.performClick();
        // Two adds and one subtract leave 白术 at 2 g.
        clickAgain(add);
        herb(editor, 0).findViewById(R.id.item_herbs_subtract).performClick();
        assertEquals("2", text(herb(editor, 0), R.id.item_herbs_gram));

        EditText gram = herb(editor, 1).findViewById(R.id.item_herbs_gram);
        // After touching 茯苓's gram box, one delete and the keys 1 and 5 set it to 15 g, as the
        // totals below confirm.
        touch(gram, 1, 1);
        type(editor.findViewById(R.id.herbs_keyboard_view), Keyboard.KEYCODE_DELETE, '1', '5');
        editor.onBackPressed();
        // 2 g of 白术 at 0.12 and 15 g of 茯苓 at 0.08 a gram give 0.24 + 1.20 = 1.44 a dose; the
        // weight is 2 + 15 = 17 g.
        assertEquals("共2味药", text(editor, R.id.herbs_number));
        assertEquals("重17克", text(editor, R.id.herbs_gram));
        assertEquals("每剂1.44元", text(editor, R.id.herbs_unit_monet));

        View from = herb(editor, 0);
        // Dragging the first row onto the second swaps 白术 and 茯苓.
        drag(editor.findViewById(R.id.herbs_recycle), from, from, herb(editor, 1));
        assertEquals("茯苓", text(herb(editor, 0), R.id.item_herbs_title));

        editor.findViewById(R.id.title_right).performClick();
        RecyclerView herbs = start.findViewById(R.id.online_prescription_herbs_recycle);
        await(() -> herbs.getAdapter().getItemCount() == 2);
        assertEquals("茯苓", text(row(herbs, 0), R.id.item_prescription_desc_title));
        assertEquals("共2味药， 每剂药17克", text(start, R.id.online_prescription_money));
        // The prescription screen prices seven doses: 1.44 × 7 = 10.08.
        assertEquals("￥1.44*7=10.08元", text(start, R.id.online_cost_drug_fee));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void fiveHerbsPagingDuplicateShortageWayAndDelete() {
        // With five herbs, the row after them is position 5; touching its title starts a new
        // search.
        EditorHerbsActivity editor = editor("BZ", "RS", "DG", "GC", "CX");
        RecyclerView menu = editor.findViewById(R.id.herbs_menu);
        assertEquals("川芎", text(herb(editor, 4), R.id.item_herbs_title));
        touch(herb(editor, 5).findViewById(R.id.item_herbs_title), 1, 1);
        type(editor.findViewById(R.id.herbs_keyboard_view), 'S');
        // Scrolling the result list to its end must bring in later results until 酸枣仁 shows.
        await(() -> menu.getAdapter().getItemCount() >= 5);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        await(() -> texts(menu).contains("酸枣仁"));
        // Deleting S and typing BZ finds 白术 again; picking it is refused because it is already in
        // the prescription.
        type(editor.findViewById(R.id.herbs_keyboard_view), Keyboard.KEYCODE_DELETE, 'B', 'Z');
        await(() -> texts(menu).contains("白术"));
        row(menu, 0).performClick();
        assertEquals("处方中已包含此药材", ShadowToast.getTextOfLatestToast());

        // Two deletes clear BZ, and FZ finds 附子, which this pharmacy lacks. Its row shows the
        // shortage mark and hides the add button, and deleting it brings the count back to 5.
        type(editor.findViewById(R.id.herbs_keyboard_view), Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, 'F', 'Z');
        await(() -> texts(menu).contains("附子"));
        row(menu, 0).performClick();
        assertEquals(View.VISIBLE, herb(editor, 5).findViewById(R.id.item_herbs_lack).getVisibility());
        assertEquals(View.GONE, herb(editor, 5).findViewById(R.id.item_herbs_add).getVisibility());
        herb(editor, 5).findViewById(R.id.item_herbs_del).performClick();
        assertEquals("共5味药", text(editor, R.id.herbs_number));

        herb(editor, 0).findViewById(R.id.item_herbs_ways).performClick();
        Dialog ways = ShadowDialog.getLatestDialog();
        RecyclerView list = ways.findViewById(R.id.dialog_ways_recycle);
        assertEquals("无", text(row(list, 0), R.id.item_dialog_ways_name));
        ways.findViewById(R.id.dialog_ways_add).performClick();
        nameInDialog("打碎");
        // Adding 打碎 grows the way list to 8 entries, with the new one last at position 7.
        await(() -> list.getAdapter().getItemCount() == 8);
        row(list, 7).findViewById(R.id.item_dialog_ways_name).performClick();
        await(() -> "打碎".equals(text(herb(editor, 0), R.id.item_herbs_ways)));

        View first = herb(editor, 0);
        drag(editor.findViewById(R.id.herbs_recycle), first, first, herb(editor, 1));
        herb(editor, 0).findViewById(R.id.item_herbs_del).performClick();
        // The order was 白术, 人参 and so on. The drag puts 人参 first, and deleting that row leaves 白术
        // on top with four herbs.
        assertEquals("白术", text(herb(editor, 0), R.id.item_herbs_title));
        assertEquals("共4味药", text(editor, R.id.herbs_number));
    }

    @Test
    public void toolsConvertWeightShowPricesSaveAndPickTemplate() {
        EditorHerbsActivity editor = editor("BZ", "FL");
        editor.findViewById(R.id.herbs_radio_4).performClick();
        Dialog convert = ShadowDialog.getLatestDialog();
        assertEquals("2克", text(convert.findViewById(R.id.dialog_weight_old_text), R.id.dialog_weight_old_text));
        // The leading dot is deleted, so the factor typed is 1.5, and 2 g × 1.5 = 3.0 g.
        type(convert.findViewById(R.id.herbs_keyboard_view), '.', Keyboard.KEYCODE_DELETE, '1', '.', '5');
        assertEquals("3.0克", text(convert.findViewById(R.id.dialog_weight_new_text), R.id.dialog_weight_new_text));
        type(convert.findViewById(R.id.herbs_keyboard_view), Keyboard.KEYCODE_DONE);
        await(() -> "重3.0克".equals(text(editor, R.id.herbs_gram)));
        assertTrue(!convert.isShowing());

        editor.findViewById(R.id.herbs_radio_3).performClick();
        HerbsMoneyActivity money = opened(editor, HerbsMoneyActivity.class);
        // After conversion each herb weighs 1.5 g: 1.5 × 0.12 + 1.5 × 0.08 = 0.300 a dose.
        assertEquals("共2味药材，每剂3.0g，每剂0.300元", text(money, R.id.herbs_money_text));
        assertTrue(texts(money).contains("1.5g X 0.12元"));

        editor.findViewById(R.id.herbs_radio_2).performClick();
        nameInDialog("健脾方");
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The template just saved comes first, so 四君子汤 is row 1; picking it closes the list and
        // leaves four herbs weighing 33 g.
        editor.findViewById(R.id.herbs_radio_1).performClick();
        PrescriptionTempActivity templates = opened(editor, PrescriptionTempActivity.class);
        RecyclerView list = templates.findViewById(R.id.temp_recycle);
        await(() -> list.getAdapter().getItemCount() >= 4 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("健脾方", text(row(list, 0), R.id.item_temp_title));
        assertEquals("四君子汤", text(row(list, 1), R.id.item_temp_title));
        row(list, 1).findViewById(R.id.item_temp_layout).performClick();
        assertTrue(templates.isFinishing());
        await(() -> "共4味药".equals(text(editor, R.id.herbs_number)));
        assertEquals("重33克", text(editor, R.id.herbs_gram));
    }
}

/*
 * Robolectric tests for the prescription template screens. The first test saves nine remedies
 * through call and opens the template list from its home tile. It then checks the first row's
 * fields, the next page loading on scroll, search, and that tapping a row leaves the screen open.
 * The second test opens the classic list directly and follows a row into the detail screen. There
 * it switches the radio tab to a second herb list, and finally checks that a search with no match
 * empties the list.
 */
package com.tellador.doctor.prescription;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionClassicActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionTempActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionTempDescActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TemplatesTest extends PrescriptionTestCase {

    @Test
    public void templatesSearchAndPageAndATapOnlyPicksInPickMode() {
        MainActivity main = home();
        for (int i = 1; i <= 9; i++) {
            call("user/remedy_edit", "验方" + i, "title", "验方" + i, "content", "[{\"id\":2,\"name\":\"白术\",\"weight\":\"9\",\"unit\":\"g\"}]");
        }
        main.findViewById(R.id.home_classic_text).performClick();
        PrescriptionTempActivity templates = opened(main, PrescriptionTempActivity.class);
        RecyclerView list = templates.findViewById(R.id.temp_recycle);
        await(() -> rows(list) == 10);
        // The last remedy saved, 验方9, is expected in row 0, so newer saves come first.
        assertEquals("验方9", text(row(list, 0), R.id.item_temp_title));
        assertEquals("中药饮片", text(row(list, 0), R.id.item_temp_type));
        // The description joins the herb's name, weight and unit from the saved content: 白术, 9 and
        // g give 白术9g.
        assertEquals("白术9g", text(row(list, 0), R.id.item_temp_desc));
        // Scrolling to the last adapter position is what loads the next page, taking the row count
        // from 10 to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> rows(list) == 12);

        EditText search = templates.findViewById(R.id.temp_search_input);
        search.setText("四");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list) == 2 && texts(list).contains("四物汤"));
        row(list, 0).findViewById(R.id.item_temp_layout).performClick();
        // Outside pick mode, a tap on a row must not close the screen.
        assertTrue(!templates.isFinishing());
    }

    @Test
    public void classicListOpensTheTemplateDetail() {
        home();
        // Built directly through Robolectric rather than from a home tile; home() still runs
        // first.
        PrescriptionClassicActivity classic = Robolectric.buildActivity(PrescriptionClassicActivity.class).setup().get();
        RecyclerView list = classic.findViewById(R.id.prescription_classic_recycle);
        await(() -> rows(list) == 3);
        assertEquals("桂枝汤", text(row(list, 2), R.id.item_prescription_classic_title));
        row(list, 2).findViewById(R.id.item_prescription_classic_desc).performClick();
        PrescriptionTempDescActivity desc = opened(classic, PrescriptionTempDescActivity.class);
        await(() -> "桂枝汤".equals(text(desc, R.id.title_content)));
        assertEquals("水煎服，服后啜热稀粥", text(desc, R.id.prescription_desc_advice));
        RecyclerView herbs = desc.findViewById(R.id.prescription_desc_now_recycle);
        assertEquals(5, rows(herbs));
        ((android.widget.RadioGroup) desc.findViewById(R.id.prescription_desc_radio_1).getParent()).getChildAt(1).performClick();
        await(() -> texts(herbs).contains("大枣"));
        assertEquals("大枣", text(row(herbs, 3), R.id.item_prescription_desc_name));
        assertEquals("g", text(row(herbs, 3), R.id.item_prescription_desc_spec));
        // Row 3 of the second tab is expected to read 大枣, g and 12.
        assertEquals("12", text(row(herbs, 3), R.id.item_prescription_desc_num));

        EditText search = classic.findViewById(R.id.prescription_classic_input);
        search.setText("麻黄");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match must leave zero rows, not keep the earlier results.
        await(() -> rows(list) == 0);
    }
}

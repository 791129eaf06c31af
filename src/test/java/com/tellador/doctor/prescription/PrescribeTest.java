/*
 * Covers writing a prescription from end to end: filling the patient, picking a pharmacy, adding
 * herbs in the editor and checking the fee lines as doses and extra fees change. It then signs,
 * submits and opens the new order. Two helpers are shared with other tests: editHerbs adds herbs
 * by their initials, and submitSigned runs the submit, the signature screen and the result
 * hand-back in the order Android uses. Further tests check that each missing field blocks
 * submission in turn, that a refused submit keeps a draft restored on the next visit, and that the
 * pharmacy screen lists forms and shops.
 */
package com.tellador.doctor.prescription;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.WebViewActivity;
import com.tellador.doctor.view.activity.prescription.EditorHerbsActivity;
import com.tellador.doctor.view.activity.prescription.OnlineModeActivity;
import com.tellador.doctor.view.activity.prescription.PharmacyActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionDescActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;
import com.tellador.doctor.view.activity.user.AutographActivity;

import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrescribeTest extends PrescriptionTestCase {

    /** The editor opened from the prescription screen, with the herbs typed by their initials added. */
    static EditorHerbsActivity editHerbs(Activity start, String... initials) {
        start.findViewById(R.id.online_prescription_herbs).performClick();
        EditorHerbsActivity editor = opened(start, EditorHerbsActivity.class);
        RecyclerView herbs = editor.findViewById(R.id.herbs_recycle);
        RecyclerView menu = editor.findViewById(R.id.herbs_menu);
        for (String py : initials) {
            // Each pass waits for rows, then touches the title of the last row, the entry for the
            // next herb, before typing.
            await(() -> herbs.getAdapter().getItemCount() > 0);
            touch(row(herbs, herbs.getAdapter().getItemCount() - 1).findViewById(R.id.item_herbs_title), 1, 1);
            // The initials go to the editor's keyboard as character codes, so "RS" is typed as 'R'
            // then 'S'.
            type(editor.findViewById(R.id.herbs_keyboard_view), py.chars().toArray());
            // The first result must be laid out, not just counted; otherwise row() would find no
            // view holder at position 0.
            await(() -> menu.getAdapter().getItemCount() > 0 && menu.findViewHolderForAdapterPosition(0) != null);
            row(menu, 0).performClick();
        }
        return editor;
    }

    /** Submit → the doctor signs → the signature goes back to the prescription screen as Android delivers results. */
    static void submitSigned(Activity start) {
        clickAgain(start.findViewById(R.id.online_cost_button));
        // Submitting starts the signature screen for a result, and its intent builds the
        // AutographActivity below.
        ShadowActivity.IntentForResult sign = shadowOf(start).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity; taking it off here means the
        // next start read afterwards is the one that follows signing.
        shadowOf(start).getNextStartedActivity();
        AutographActivity autograph = Robolectric.buildActivity(AutographActivity.class, sign.intent).setup().get();
        // A touch inside the drawing area gives the signature a stroke before it is confirmed.
        touch(autograph.findViewById(R.id.autograph_layout), 10, 10);
        autograph.findViewById(R.id.autograph_ok).performClick();
        // The signed result is delivered back to the prescription screen as its onActivityResult
        // would receive it.
        shadowOf(start).receiveResult(sign.intent, Activity.RESULT_OK, shadowOf(autograph).getResultIntent());
    }

    @Test
    public void writeAndSubmitOpensTheNewOrder() {
        MainActivity main = home();
        PrescriptionStartActivity start = prescribe(main);
        ((EditText) start.findViewById(R.id.online_patient_name)).setText("李四");
        ((EditText) start.findViewById(R.id.online_patient_age)).setText("40");
        ((EditText) start.findViewById(R.id.online_patient_phone)).setText("13800001111");
        ((EditText) start.findViewById(R.id.online_patient_msg)).setText("脾虚");
        pickPharmacy(start, R.id.online_prescription_pharmacy, 0);
        await(() -> "仁和堂中药房".equals(text(start, R.id.online_prescription_name)));
        assertEquals("中药饮片", text(start, R.id.online_prescription_medic));
        ((RadioGroup) start.findViewById(R.id.online_patient_isboil)).getChildAt(1).performClick();
        start.findViewById(R.id.RadioButton5).performClick();

        EditorHerbsActivity editor = editHerbs(start, "RS", "FL");
        editor.findViewById(R.id.title_right).performClick();
        RecyclerView herbs = start.findViewById(R.id.online_prescription_herbs_recycle);
        await(() -> herbs.getAdapter().getItemCount() == 2);
        // 人参 0.80 + 茯苓 0.08 a dose, 仁和堂 3.00 processing a dose
        assertEquals("￥3.00 * 7=21.00", text(start, R.id.online_cost_oem_fee));
        EditText total = start.findViewById(R.id.online_patient_total);
        // Focus moves into the dose count and then away, so the fees are read after the box has
        // lost focus holding 5.
        total.requestFocus();
        total.setText("5");
        start.findViewById(R.id.online_patient_name).requestFocus();
        // 0.88 × 5 = 4.40 for the herbs and 3.00 × 5 = 15.00 for processing.
        assertEquals("￥0.88 * 5=4.40元", text(start, R.id.online_cost_drug_fee));
        assertEquals("￥3.00 * 5=15.00", text(start, R.id.online_cost_oem_fee));
        ((EditText) start.findViewById(R.id.online_cost_input_money)).setText("10");
        ((EditText) start.findViewById(R.id.online_cost_input_percentage)).setText("10");
        // 10 percent of the 4.40 herb fee is 0.440.
        assertEquals("0.440", text(start, R.id.online_cost_input_cost));
        // 4.40 + 15.00 + 10 + 0.44 = 29.84, the amount the order detail later shows.
        assertEquals("￥29.840元", text(start, R.id.online_cost_all_fee));

        start.findViewById(R.id.online_patient_capacity2).performClick();
        Dialog dose = ShadowDialog.getLatestDialog();
        ((WheelView<?>) dose.findViewById(R.id.dialog_dose_list)).setSelection(2);
        dose.findViewById(R.id.dialog_dose_right).performClick();
        await(() -> "100".equals(text(start, R.id.online_patient_capacity2)));

        submitSigned(start);
        // The order screen is built from the intent the prescription screen started after the
        // signed submit.
        PrescriptionDescActivity desc = controller(PrescriptionDescActivity.class, started(start)).get();
        await(() -> "29.84元".equals(text(desc, R.id.prescription_desc_money)));
        assertEquals("李四 男 40岁", text(desc, R.id.prescription_desc_name));
        assertEquals("共5剂", text(desc, R.id.prescription_desc_dose_total));
        assertEquals("代煎", text(desc, R.id.prescription_desc_dose_boil));
        assertEquals("外用", text(desc, R.id.prescription_desc_dose_oral));
        // The home count of issued prescriptions now reads 1.
        assertEquals("1", text(main, R.id.home_method_num));
        assertTrue(start.isFinishing());
    }

    @Test
    public void checksAndARefusedSubmitKeepTheDraft() {
        MainActivity main = home();
        call("patient/edit", "", "realname", "王五", "sex", "2", "age", "52", "tel", "13800001112");
        main.findViewById(R.id.home_start_text).performClick();
        // The controller is kept so that this screen can be destroyed later to test the saved
        // draft.
        ActivityController<PrescriptionStartActivity> screen = controller(main, PrescriptionStartActivity.class);
        PrescriptionStartActivity start = screen.get();
        // Herbs cannot be edited before a pharmacy is picked.
        start.findViewById(R.id.online_prescription_herbs).performClick();
        assertEquals("请先选择药房", ShadowToast.getTextOfLatestToast());
        TextView submit = start.findViewById(R.id.online_cost_button);
        // Each submit below is refused for the first missing item, in the order name, diagnosis,
        // phone, herbs.
        submit.performClick();
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());

        start.findViewById(R.id.online_patient_type).performClick();
        OnlineModeActivity patients = opened(start, OnlineModeActivity.class);
        // Row 0 is 王五, whose sex 2 checks sex_v.
        row(patients.findViewById(R.id.online_mode_recycler), 0).performClick();
        await(() -> "王五".equals(text(start, R.id.online_patient_name)));
        assertTrue(((RadioButton) start.findViewById(R.id.online_patient_sex_v)).isChecked());
        clickAgain(submit);
        assertEquals("请输入患者诊断信息", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.online_patient_msg)).setText("失眠");
        ((EditText) start.findViewById(R.id.online_patient_phone)).setText("1380000111");
        clickAgain(submit);
        assertEquals("请正确输入患者手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.online_patient_phone)).setText("13800001112");
        clickAgain(submit);
        assertEquals("请选择药材", ShadowToast.getTextOfLatestToast());

        // Pharmacy index 1 is 同济药房, where 附子 is short, so the signed submit is refused with 附子库存不足
        // and the screen stays open.
        pickPharmacy(start, R.id.online_prescription_pharmacy, 1);
        await(() -> "同济药房".equals(text(start, R.id.online_prescription_name)));
        editHerbs(start, "FZ").findViewById(R.id.title_right).performClick();
        await(() -> ((RecyclerView) start.findViewById(R.id.online_prescription_herbs_recycle)).getAdapter().getItemCount() == 1);
        submitSigned(start);
        await(() -> "附子库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!start.isFinishing());

        // Destroying the refused screen and opening a fresh one must bring back the patient,
        // diagnosis, sex, pharmacy and the one herb.
        screen.pause().stop().destroy();
        PrescriptionStartActivity again = prescribe(main);
        await(() -> ((RecyclerView) again.findViewById(R.id.online_prescription_herbs_recycle)).getAdapter().getItemCount() == 1);
        assertEquals("王五", text(again, R.id.online_patient_name));
        assertEquals("失眠", text(again, R.id.online_patient_msg));
        assertTrue(((RadioButton) again.findViewById(R.id.online_patient_sex_v)).isChecked());
        assertEquals("同济药房", text(again, R.id.online_prescription_name));
    }

    @Test
    public void pharmacyListsTheFormsShopsAndOpensTheShopPage() {
        MainActivity main = home();
        PrescriptionStartActivity start = prescribe(main);
        start.findViewById(R.id.online_prescription_pharmacy).performClick();
        PharmacyActivity pharmacy = opened(start, PharmacyActivity.class);
        RecyclerView forms = pharmacy.findViewById(R.id.pharmacy_menu_list);
        RecyclerView shops = pharmacy.findViewById(R.id.pharmacy_item_list);
        // Seven forms are listed; the last one, at index 6, offers two shops.
        assertEquals(7, forms.getAdapter().getItemCount());
        row(forms, 6).findViewById(R.id.item_pharmacy_menu_text).performClick();
        await(() -> shops.getAdapter().getItemCount() == 2 && shops.findViewHolderForAdapterPosition(1) != null);
        assertEquals("康宁颗粒中心", text(row(shops, 1), R.id.item_pharmacy_name));
        row(shops, 1).findViewById(R.id.item_pharmacy_desc).performClick();
        Intent page = shadowOf(pharmacy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The second shop's page link ends with its shop id, 4.
        assertTrue(page.getStringExtra("url").endsWith("html/shop?shopid=4"));
    }
}

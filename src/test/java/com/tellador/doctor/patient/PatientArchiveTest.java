/*
 * Checks the patient archive screen and the full prescription list it opens. Patients, an edit
 * with case images, groups and orders are seeded through server calls before any screen opens. The
 * tests then check the archive's profile, images and order list, adding a group, paging and
 * refresh of the full list, and that a refresh ends for a patient with no orders. The last test
 * edits from the archive and checks that the archive and the patients tab row both update. It also
 * checks that nothing is duplicated and that the add screen's draft is not touched by the edit.
 */
package com.tellador.doctor.patient;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.PreviewImageActivity;
import com.tellador.doctor.view.activity.patient.PatientAddActivity;
import com.tellador.doctor.view.activity.patient.PatientArchivesActivity;
import com.tellador.doctor.view.activity.patient.PatientPrescriptionActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionDescActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatientArchiveTest extends PatientTestCase {

    /**
     * Creates an order for the given patient with the diagnosis sent as remark and a signature
     * image uploaded under category "4", and returns the new order's id. The other fields are
     * fixed for every order.
     */
    private static String order(String patientId, String diagnosis) {
        return data("order/add", "sid", patientId, "realname", "李四", "sex", "1", "age", "40", "tel", "13900000001",
                "remark", diagnosis, "signature", upload("4"), "shopid", "1", "typeid", "1", "total", "7",
                "content", "[{\"id\":1,\"weight\":\"10\"}]").get("id").getAsString();
    }

    @Test
    public void archiveShowsProfileGroupsImagesAndOrdersAndAddsAGroup() {
        signIn(true);
        String id = patient("李四", "13900000001");
        call("patient/edit", "", "id", id, "realname", "李四", "sex", "1", "age", "40", "tel", "13900000001",
                "readme", "失眠", "caseids", upload("8"));
        data("group/edit", "sid", id, "title", "失眠组");
        // The array has 12 slots so that orders[i] holds the order with diagnosis i; slot 0 stays
        // unused.
        String[] orders = new String[12];
        for (int i = 1; i <= 11; i++) {
            orders[i] = order(id, "诊断" + i);
        }
        // An order for a second patient must not show up in this patient's lists. That patient is
        // created last, and the test expects 李四 in row 1 of the patients tab.
        order(patient("他人", "13900000002"), "别人的诊断");
        MainActivity main = main();
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        RecyclerView patients = main.findViewById(R.id.patient_recycle);
        await(() -> patients.getAdapter().getItemCount() > 1);
        row(patients, 1).findViewById(R.id.item_patient_item).performClick();
        PatientArchivesActivity archive = opened(main, PatientArchivesActivity.class);
        await(() -> "李四".equals(((TextView) archive.findViewById(R.id.patient_archives_name)).getText().toString()));
        assertTrue(texts(archive).containsAll(java.util.Arrays.asList("男", "40", "已绑定手机号", "失眠", "失眠组")));
        RecyclerView orderList = archive.findViewById(R.id.patient_archives_recycle);
        // The archive lists all 11 of this patient's orders and none of the other patient's.
        assertEquals(11, orderList.getAdapter().getItemCount());

        row(archive.findViewById(R.id.patient_archives_image_recycle), 0).findViewById(R.id.item_online_start_image).performClick();
        assertEquals(PreviewImageActivity.class.getName(), shadowOf(archive).getNextStartedActivity().getComponent().getClassName());
        row(orderList, 0).findViewById(R.id.item_prescription_desc).performClick();
        // Row 0 carries orders[11], so the archive lists orders newest first and passes the id
        // under prescription_desc_id.
        assertEquals(orders[11], shadowOf(archive).getNextStartedActivity().getStringExtra("prescription_desc_id"));

        archive.findViewById(R.id.patient_archives_add_group).performClick();
        nameInDialog("复诊");
        await(() -> texts(archive).contains("复诊"));
        JsonArray groups = data("group/index", "pageid", "0", "keyword", "复诊").getAsJsonArray("list");
        // A total of 1 means the group added from the archive was created with this patient
        // already in it.
        assertEquals(1, groups.get(0).getAsJsonObject().get("total").getAsInt());

        archive.findViewById(R.id.patient_archives_online).performClick();
        PatientPrescriptionActivity all = opened(archive, PatientPrescriptionActivity.class);
        RecyclerView list = all.findViewById(R.id.patient_prescription_recycle);
        // The first load fills 11 rows. Bringing row 10 into view loads the rest, giving 12 rows.
        // The oldest order, diagnosis 1, is then at row 10 and the end-of-list text at row 11.
        await(() -> list.getAdapter().getItemCount() == 11);
        row(list, 10);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(list, 10)).contains("诊断1"));
        await(() -> "没有更多了".equals(text(list, 11)));
        assertEquals(12, list.getAdapter().getItemCount());
        row(list, 3).findViewById(R.id.item_prescription_desc).performClick();
        assertEquals(PrescriptionDescActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        ((SmartRefreshLayout) all.findViewById(R.id.patient_prescription_refresh)).autoRefresh();
        // idleFor advances the main looper's clock by two seconds, so work that the refresh posted
        // with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refresh reloads only the first load of rows, dropping the row fetched later, so the
        // count falls back to 11.
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * With no orders to return, a refresh must still finish rather than leave the layout spinning.
     */
    @Test
    public void refreshOfAPatientWithoutPrescriptionsEnds() {
        signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientPrescriptionActivity.class);
        PatientPrescriptionActivity all = controller(PatientPrescriptionActivity.class,
                intent.putExtra("patientPrescriptionId", patient("王五", "13900000003"))).get();
        SmartRefreshLayout refresh = all.findViewById(R.id.patient_prescription_refresh);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void editFromArchiveUpdatesArchiveAndTabRowAndKeepsPhotosAndTheAddDraft() {
        signIn(true);
        String id = patient("李四", "13900000001");
        call("patient/edit", "", "id", id, "realname", "李四", "sex", "1", "age", "40", "tel", "13900000001", "caseids", upload("8"));
        data("group/edit", "sid", id, "title", "失眠组");
        order(id, "诊断1");
        MainActivity main = main();
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        RecyclerView patients = main.findViewById(R.id.patient_recycle);
        await(() -> patients.getAdapter().getItemCount() > 1);
        // Row 0 is used because this patient is the only one seeded.
        row(patients, 0).findViewById(R.id.item_patient_item).performClick();
        PatientArchivesActivity archive = opened(main, PatientArchivesActivity.class);
        await(() -> "李四".equals(((TextView) archive.findViewById(R.id.patient_archives_name)).getText().toString()));

        archive.findViewById(R.id.patient_archives_edit).performClick();
        PatientAddActivity edit = opened(archive, PatientAddActivity.class);
        EditText age = edit.findViewById(R.id.patient_add_age);
        assertEquals("40", age.getText().toString());
        age.setText("41");
        edit.findViewById(R.id.patient_add_button).performClick();
        await(edit::isFinishing);
        await(() -> "41".equals(((TextView) archive.findViewById(R.id.patient_archives_age)).getText().toString()));
        assertEquals("李四  男  41岁", text(patients, 0));
        // The patient count stays at 1, so saving the edit updated the record instead of creating
        // another one.
        assertEquals(1, data("patient/index", "pageid", "0", "keyword", "").get("count").getAsInt());
        // After the archive reloads, the case photo, the single group label and the single order
        // must each still appear exactly once.
        assertEquals(1, data("patient/info", "id", id).getAsJsonArray("caseList").size());
        assertEquals(View.VISIBLE, archive.findViewById(R.id.patient_archives_image_recycle).getVisibility());
        assertEquals(1, java.util.Collections.frequency(texts(archive), "失眠组"));
        assertEquals(1, ((RecyclerView) archive.findViewById(R.id.patient_archives_recycle)).getAdapter().getItemCount());

        // The edit screen is opened again and destroyed without saving. The add screen opened from
        // home must still be empty, so edit-screen input does not feed the add draft.
        clickAgain(archive.findViewById(R.id.patient_archives_edit));
        controller(archive, PatientAddActivity.class).pause().stop().destroy();
        main.findViewById(R.id.home_upload_text).performClick();
        PatientAddActivity add = opened(main, PatientAddActivity.class);
        assertEquals("", ((EditText) add.findViewById(R.id.patient_add_name)).getText().toString());
    }
}

/*
 * Walks through patient group management, starting from the home screen's patient entry. It seeds
 * two groups, one with 21 members, and a spare patient, then adds, renames and deletes groups
 * through the dialogs. It then pages through a group's members, adds the spare patient through
 * search and removes two members. After each step the on-screen counts and labels are checked, and
 * the server's records are checked too.
 */
package com.tellador.doctor.patient;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.patient.PatientGroupActivity;
import com.tellador.doctor.view.activity.patient.PatientGroupDescActivity;
import com.tellador.doctor.view.activity.patient.PatientSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PatientGroupTest extends PatientTestCase {

    @Test
    public void groupsAreAddedRenamedDeletedAndTheirMembersManaged() {
        signIn(true);
        patient("钱二", "13600000002");
        String groupId = data("group/edit", "title", "慢病").get("id").getAsString();
        // Adds 21 members, with phones 13600000010 to 13600000030, to the first group. 钱二 stays
        // out of every group so that it can be added later.
        for (int i = 10; i < 31; i++) {
            call("group/change", "", "sid", patient("成员" + i, "136000000" + i), "gid", groupId, "status", "1");
        }
        data("group/edit", "title", "另组");
        MainActivity main = main();
        main.findViewById(R.id.home_patient).performClick();
        PatientGroupActivity groups = opened(main, PatientGroupActivity.class);
        RecyclerView list = groups.findViewById(R.id.patient_group_recycle);
        // The group created later sits in row 0 with no members, so the 21-member group is
        // expected in row 1 as "慢病(21)".
        await(() -> list.getAdapter().getItemCount() == 2 && "慢病(21)".equals(text(list, 1)));

        groups.findViewById(R.id.patient_group_add).performClick();
        // Confirming an empty name must keep the dialog open and create no group.
        nameInDialog("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        nameInDialog("新组");
        await(() -> list.getAdapter().getItemCount() == 3);
        // The new group takes row 0 with 0 members, which pushes the 21-member group down to row
        // 2.
        assertEquals("新组(0)", text(list, 0));
        row(list, 2).findViewById(R.id.item_patient_group_edit).performClick();
        assertEquals("慢病", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_herbs_input)).getText().toString());
        nameInDialog("慢性病");
        await(() -> "慢性病(21)".equals(text(list, 2)));
        // Row 0 is the group just added, so deleting it brings the list back to the two seeded
        // groups.
        row(list, 0).findViewById(R.id.item_patient_group_del).performClick();
        tapInDialog("确定");
        await(() -> list.getAdapter().getItemCount() == 2);
        JsonArray saved = data("group/index", "pageid", "0", "keyword", "").getAsJsonArray("list");
        assertEquals(2, saved.size());
        assertEquals("慢性病", saved.get(1).getAsJsonObject().get("title").getAsString());

        row(list, 1).findViewById(R.id.item_patient_group_click).performClick();
        PatientGroupDescActivity members = opened(groups, PatientGroupDescActivity.class);
        TextView count = members.findViewById(R.id.group_desc_number);
        // The label reads 20 until row 20 of the member list is brought into view, and then reads
        // 21.
        await(() -> "共20人".equals(count.getText().toString()));
        assertTrue(texts(members).contains("慢性病"));
        RecyclerView memberList = members.findViewById(R.id.group_desc_recycle);
        row(memberList, 20);
        await(() -> "共21人".equals(count.getText().toString()));

        members.findViewById(R.id.group_desc_add).performClick();
        PatientSelectActivity select = opened(members, PatientSelectActivity.class);
        RecyclerView candidates = select.findViewById(R.id.patient_select_recycle);
        // The picker first shows 11 rows. The search for "钱" must then put 钱二 in row 0, showing
        // sex and age.
        await(() -> candidates.getAdapter().getItemCount() == 11);
        EditText keyword = select.findViewById(R.id.patient_select_input);
        keyword.setText("钱");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> "钱二 男 40岁".equals(text(candidates, 0)));
        row(candidates, 0).findViewById(R.id.item_patient_item).performClick();
        await(select::isFinishing);
        // After the picker finishes, both the member label and the group row show 22 without being
        // reopened, and the server agrees.
        assertEquals("共22人", count.getText().toString());
        assertEquals("慢性病(22)", text(list, 1));
        assertEquals(22, data("group/info", "id", groupId, "pageid", "0").get("count").getAsInt());

        // Each pass deletes row 0 and confirms. The label must fall to 21 and then to 20, and the
        // other group's row must stay at 0.
        for (int left = 21; left >= 20; left--) {
            row(memberList, 0).findViewById(R.id.item_patient_del).performClick();
            tapInDialog("确定");
            String expected = "共" + left + "人";
            await(() -> expected.equals(count.getText().toString()));
        }
        assertEquals("慢性病(20)", text(list, 1));
        assertEquals("另组(0)", text(list, 0));
        assertEquals(20, data("group/info", "id", groupId, "pageid", "0").get("count").getAsInt());
    }
}

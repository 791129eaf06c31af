/*
 * Exercises the patient search screen opened from the patient tab. An empty query is refused, and
 * a query returns matching patients and groups; tapping a group or a patient starts the group or
 * the archive screen. Each sent query goes into a history that a later search screen still shows.
 * The archive intent captured during the search is then used to build the archive screen. There,
 * editing 周九's age must change that patient's row on the patient tab while the other rows keep
 * their places.
 */
package com.tellador.doctor.patient;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.patient.PatientAddActivity;
import com.tellador.doctor.view.activity.patient.PatientArchivesActivity;
import com.tellador.doctor.view.activity.patient.PatientSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PatientSearchTest extends PatientTestCase {

    @Test
    public void searchFindsPatientsAndGroupsKeepsHistoryChipsAndAnEditReplacesItsOwnTabRow() {
        signIn(true);
        String zhou = patient("周八", "13500000008");
        String zhou9 = patient("周九", "13500000009");
        patient("吴十", "13500000010");
        // The group title 周末组 contains 周, so the 周 search below finds this one group; its id is
        // checked against the extra given to the group screen.
        String groupId = data("group/edit", "sid", zhou, "title", "周末组").get("id").getAsString();
        MainActivity main = main();
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        View searchIcon = main.getMFragments()[1].getView().findViewById(R.id.title_right);
        // A finger drives the phone: in touch mode a box that loses focus does not take it back.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        searchIcon.performClick();
        PatientSearchActivity search = opened(main, PatientSearchActivity.class);
        EditText input = search.findViewById(R.id.patient_search_input);
        RecyclerView notes = search.findViewById(R.id.patient_search_notes);
        RecyclerView results = search.findViewById(R.id.patient_search_recycle);
        RecyclerView groups = search.findViewById(R.id.patient_search_group);

        // Sending with nothing typed shows the 输入不可为空 toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入不可为空", ShadowToast.getTextOfLatestToast());
        // 吴 is searched first so that the history holds 吴 before 周.
        input.setText("吴");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getAdapter().getItemCount() > 0);
        input.setText("周");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        input.clearFocus(); // what a tap outside the box does (BaseActivity.dispatchTouchEvent)
        await(() -> results.getAdapter().getItemCount() == 3 && groups.getAdapter().getItemCount() == 1);
        assertEquals("周九", text(results, 0));
        row(groups, 0).findViewById(R.id.item_text_txt).performClick();
        assertEquals(groupId, shadowOf(search).getNextStartedActivity().getStringExtra("group_id"));
        row(results, 0).findViewById(R.id.item_patient_item).performClick();
        Intent archive = shadowOf(search).getNextStartedActivity();
        assertEquals(zhou9, archive.getStringExtra("patient_id"));

        // Emptying the box and focusing it brings back the history, in the order the queries were
        // sent, as asserted next.
        input.setText("");
        input.requestFocus();
        await(() -> notes.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("吴", "周"), Arrays.asList(text(notes, 0), text(notes, 1)));
        // Closing 吴 leaves 周 in row 0, and tapping its text puts 周 back in the box.
        row(notes, 0).findViewById(R.id.item_search_notes_close).performClick();
        row(notes, 0).findViewById(R.id.item_search_notes_text).performClick();
        assertEquals("周", input.getText().toString());

        // A second search screen opened from the same icon still lists the one remaining query, so
        // the history outlives the first screen.
        searchIcon.performClick();
        RecyclerView kept = opened(main, PatientSearchActivity.class).findViewById(R.id.patient_search_notes);
        assertEquals(1, kept.getAdapter().getItemCount());

        RecyclerView patients = main.findViewById(R.id.patient_recycle);
        // Before the edit the tab lists 周九, 吴十, 周八, newest first.
        await(() -> text(patients, 2).startsWith("周八"));
        PatientArchivesActivity desc = controller(PatientArchivesActivity.class, archive).get();
        await(() -> "周九".equals(((TextView) desc.findViewById(R.id.patient_archives_name)).getText().toString()));
        desc.findViewById(R.id.patient_archives_edit).performClick();
        PatientAddActivity edit = opened(desc, PatientAddActivity.class);
        ((EditText) edit.findViewById(R.id.patient_add_age)).setText("41");
        edit.findViewById(R.id.patient_add_button).performClick();
        await(edit::isFinishing);
        // 周九 keeps row 0 with the new age 41 and the other two rows are unchanged, so the edited
        // patient's row is replaced in place.
        assertEquals(Arrays.asList("周九  男  41岁", "吴十  男  40岁", "周八  男  40岁"), Arrays.asList(text(patients, 0), text(patients, 1), text(patients, 2)));
    }
}

/*
 * Checks the patient tab of the main screen against patients created on the server. Twelve
 * patients load newest first over two pages, and a pull-to-refresh brings a thirteenth to the top.
 * Tapping a row or the title's right button then starts the archive or the search screen with the
 * expected extras.
 */
package com.tellador.doctor.patient;

import androidx.recyclerview.widget.RecyclerView;

import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.patient.PatientSearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatientListTest extends PatientTestCase {

    @Test
    public void tabPagesRefreshesAndOpensArchiveAndSearch() {
        signIn(true);
        // Thirteen slots so that ids[i] holds patient i; slot 0 stays empty.
        String[] ids = new String[13];
        for (int i = 1; i <= 12; i++) {
            ids[i] = patient("患者" + i, "1380000000" + i % 10);
        }
        MainActivity main = main();
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        RecyclerView list = main.findViewById(R.id.patient_recycle);
        await(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("患者12  男  40岁", text(list, 0));
        // Scrolling to position 10 lets the next page load; the wait then expects 13 items, with
        // the oldest patient, 患者1, at position 11.
        row(list, 10);
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("患者1  男  40岁", text(list, 11));

        patient("患者13", "13800000013");
        ((SmartRefreshLayout) main.findViewById(R.id.patient_refresh)).autoRefresh();
        await(() -> "患者13  男  40岁".equals(text(list, 0)));
        // The refresh restarts the list, so no patient shows twice; the list is still scrolled to its
        // end, so page 2 may follow at once.
        assertTrue(rows(list) == 10 || rows(list) == 13);

        // After the refresh the rows run 患者13, 患者12, 患者11, so row 2 is 患者11 and the extra must be
        // ids[11].
        row(list, 2).findViewById(R.id.item_patient_item).performClick();
        assertEquals(ids[11], shadowOf(main).getNextStartedActivity().getStringExtra("patient_id"));
        main.getMFragments()[1].getView().findViewById(R.id.title_right).performClick();
        assertEquals(PatientSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

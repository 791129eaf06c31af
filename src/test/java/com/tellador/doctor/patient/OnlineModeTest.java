/*
 * Checks the online-patient picker reached from the home screen's start button. It seeds 11
 * patients, opens the picker through the prescription start screen and picks one. It then checks
 * that the picker closes and that the patient's name and phone fill the start screen's fields.
 */
package com.tellador.doctor.patient;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.prescription.OnlineModeActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OnlineModeTest extends PatientTestCase {

    @Test
    public void pickedPatientFillsThePrescription() {
        signIn(true);
        patient("孙七", "13400000007");
        // Adds ten more patients with phones 13400000010 to 13400000019. The list then holds 11
        // rows, and the first-created patient is expected in the last row, index 10.
        for (int i = 10; i < 20; i++) {
            patient("患者" + i, "134000000" + i);
        }
        MainActivity main = main();
        main.findViewById(R.id.home_start_text).performClick();
        PrescriptionStartActivity start = opened(main, PrescriptionStartActivity.class);
        start.findViewById(R.id.online_patient_type).performClick();
        OnlineModeActivity pick = opened(start, OnlineModeActivity.class);
        RecyclerView list = pick.findViewById(R.id.online_mode_recycler);
        await(() -> list.getAdapter().getItemCount() == 11);
        await(() -> text(list, 10).startsWith("孙七"));
        row(list, 10).performClick();
        // Picking a row must finish the picker itself, and the name and phone must arrive in the
        // start screen's EditTexts.
        assertTrue(pick.isFinishing());
        assertEquals("孙七", ((EditText) start.findViewById(R.id.online_patient_name)).getText().toString());
        assertEquals("13400000007", ((EditText) start.findViewById(R.id.online_patient_phone)).getText().toString());
    }
}

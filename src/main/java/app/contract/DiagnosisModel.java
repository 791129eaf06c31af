package app.contract;

import e.a.e_2;
import h.k0;

public interface DiagnosisModel {

    /**
     * The only argument, page, is passed as a String.
     */
    e_2<k0> queryDiagnosis(String page);
}

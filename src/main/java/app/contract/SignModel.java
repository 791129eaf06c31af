package app.contract;

import e.a.e_2;
import h.k0;

public interface SignModel {

    /**
     * All four values, including date and num, are passed as strings.
     */
    e_2<k0> saveSignature(String title, String id, String date, String num);
}

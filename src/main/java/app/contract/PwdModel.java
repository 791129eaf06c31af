package app.contract;

import e.a.e_2;
import h.k0;

public interface PwdModel {

    /**
     * The three string arguments have a fixed order, and the compiler cannot catch swapped values.
     */
    e_2<k0> saveChange(String items, String title, String df);
}

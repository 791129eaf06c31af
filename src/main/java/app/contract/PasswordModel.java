package app.contract;

import e.a.e_2;
import h.k0;

public interface PasswordModel {

    /**
     * The three string arguments have a fixed order, and the compiler cannot catch a swap.
     */
    e_2<k0> resetPassword(String doctorno, String title, String name);
}

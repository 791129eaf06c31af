package app.contract;

import e.a.e_2;
import h.k0;

public interface RegisterModel {

    /**
     * saveRegister puts doctorno first and submitRegister puts it second; all arguments are
     * strings, so a swap compiles.
     */
    e_2<k0> saveRegister(String doctorno, String title, String id);

    e_2<k0> submitRegister(String title, String doctorno, String name);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface LoginModel {

    /**
     * index is an int, but page and count are strings.
     */
    e_2<k0> loginByAccount(int index, String title, String id, String page, String count);

    e_2<k0> loginByCode(String page);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface SearchModel {

    e_2<k0> searchByName(String id);

    /**
     * searchByCode takes two strings, while searchByName takes a single one.
     */
    e_2<k0> searchByCode(String title, String id);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface HomeModel {

    e_2<k0> loadHome();

    /**
     * size comes before page here; both are strings, so a swap still compiles.
     */
    e_2<k0> loadNotice(String size, String page);

    e_2<k0> logoutHome(String page);

    e_2<k0> queryStats(String items, String page);
}

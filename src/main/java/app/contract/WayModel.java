package app.contract;

import e.a.e_2;
import h.k0;

public interface WayModel {

    e_2<k0> loadWays();

    /**
     * title comes before content; both are strings, so a swap still compiles.
     */
    e_2<k0> saveWay(String title, String content);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface ShareModel {

    /**
     * page, size and index are all strings, so keep this argument order.
     */
    e_2<k0> queryShare(String page, String size, String index, String depName);

    e_2<k0> deleteShare(String id);
}

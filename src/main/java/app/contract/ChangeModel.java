package app.contract;

import e.a.e_2;
import h.k0;

public interface ChangeModel {

    /**
     * All three values, including count and page, are passed as strings.
     */
    e_2<k0> queryChange(String count, String page, String key);
}

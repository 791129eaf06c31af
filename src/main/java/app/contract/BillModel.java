package app.contract;

import e.a.e_2;
import h.k0;

public interface BillModel {

    e_2<k0> queryBill(String items, String page, String uid);

    /**
     * loadBill takes no arguments, while queryBill passes page and uid as strings.
     */
    e_2<k0> loadBill();
}

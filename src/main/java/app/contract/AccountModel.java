package app.contract;

import e.a.e_2;
import h.k0;

public interface AccountModel {

    /**
     * index is a String here, unlike the int index used in the other contracts.
     */
    e_2<k0> saveAccount(String title, String id, String uid, String index);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface GroupModel {

    /**
     * deleteGroup takes an int index, not a String id like the other deletes.
     */
    e_2<k0> deleteGroup(int index);

    e_2<k0> saveGroup(int index, String title, String id, String page, String size);
}

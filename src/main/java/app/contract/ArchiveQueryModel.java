package app.contract;

import e.a.e_2;
import h.k0;

public interface ArchiveQueryModel {

    /**
     * count is a String, and saveArchive takes three strings in a fixed order.
     */
    e_2<k0> queryArchive(String count);

    e_2<k0> saveArchive(String id, String key, String code);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface ArchiveModel {

    /**
     * queryArchive takes three strings, while deleteArchive needs only the id.
     */
    e_2<k0> queryArchive(String title, String id, String page);

    e_2<k0> deleteArchive(String id);
}

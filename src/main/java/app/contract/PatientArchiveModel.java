package app.contract;

import e.a.e_2;
import h.k0;

public interface PatientArchiveModel {

    /**
     * All five arguments are strings, so swapped values still compile; keep this order.
     */
    e_2<k0> saveArchive(String type, String items, String page, String key, String name);
}

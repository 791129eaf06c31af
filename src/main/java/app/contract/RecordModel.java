package app.contract;

import java.io.File;

import e.a.e_2;
import h.k0;

public interface RecordModel {

    /**
     * All eight values, including page and size, are passed as strings.
     */
    e_2<k0> saveRecord(String items, String page, String size, String key, String name, String type, String depNo, String doctorno);

    e_2<k0> loadRecord();

    e_2<k0> uploadRecord(File file, String type);
}

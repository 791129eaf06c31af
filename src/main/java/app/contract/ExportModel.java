package app.contract;

import e.a.e_2;
import h.k0;

public interface ExportModel {

    /**
     * Both date bounds and count are passed as strings; no numeric type is used.
     */
    e_2<k0> exportData(String dateStart, String dateEnd, String count);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface NotesModel {

    e_2<k0> queryNotes(String id);

    /**
     * page is a String, so callers convert page numbers before calling.
     */
    e_2<k0> queryDrugs(String page, String key);
}

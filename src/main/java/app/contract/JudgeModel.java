package app.contract;

import e.a.e_2;
import h.k0;

public interface JudgeModel {

    e_2<k0> queryJudge(String dateStart, String dateEnd);

    /**
     * deleteJudge takes two strings, while loadJudge takes only a uid.
     */
    e_2<k0> deleteJudge(String items, String id);

    e_2<k0> loadJudge(String uid);
}

package app.contract;

import e.a.e_2;
import h.k0;

public interface ChangePwdModel {

    /**
     * The old password comes first, then the new one; since both are strings, a swap still
     * compiles.
     */
    e_2<k0> changePassword(String oldPwd, String newPwd);
}

package app.contract;

import com.tellador.doctor.bean.PatientBean;

import e.a.e_2;
import h.k0;

public interface PatientGroupModel {

    /**
     * All three query values are strings, while deleteGroup and addGroup take one argument each.
     */
    e_2<k0> queryGroups(String water, String code, String id);

    e_2<k0> deleteGroup(String id);

    e_2<k0> addGroup(PatientBean.GroupItem item);
}

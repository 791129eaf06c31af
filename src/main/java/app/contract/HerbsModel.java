package app.contract;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;

import java.util.List;

import e.a.e_2;
import h.k0;

public interface HerbsModel {

    e_2<k0> savePrescription(String items, String page, String size, String key, String type);

    /**
     * saveHerbs takes exactly List<HerbsItem>, so a list declared with a subtype will not compile.
     */
    e_2<k0> saveHerbs(String items, String page, List<HerbsBean.HerbsItem> herbs);

    e_2<k0> updateHerbs(PrescriptionTempBean.InfoBean info);
}

package app.contract;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface HerbsModel {

    Observable<ResponseBody> savePrescription(String items, String page, String size, String key, String type);

    /**
     * saveHerbs takes exactly List<HerbsItem>, so a list declared with a subtype will not compile.
     */
    Observable<ResponseBody> saveHerbs(String items, String page, List<HerbsBean.HerbsItem> herbs);

    Observable<ResponseBody> updateHerbs(PrescriptionTempBean.InfoBean info);
}

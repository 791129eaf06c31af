package app.contract;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface HerbsModel {

    Observable<ResponseBody> queryDrugs(String shopId, String typeId, String pageId, String total, String keyword);

    /**
     * checkHerbs takes exactly List<HerbsItem>, so a list declared with a subtype will not compile.
     */
    Observable<ResponseBody> checkHerbs(String shopId, String typeId, List<HerbsBean.HerbsItem> herbs);

    Observable<ResponseBody> saveTemplate(PrescriptionTempBean.InfoBean info);
}

/*
 * Saves a patient record and manages its case images. savePatient flattens the bean into a string
 * map, joins the case image ids, and signs with ShareHelper.getUid(). uploadPatientFile sends a
 * body from ShareHelper.buildUploadBody through the client's upload method, and deleteImage signs
 * with its first argument. Every call composes the Observable with SchedulerTransformer.
 */
package app.model.api;

import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PatientBean;

import app.base.PresenterBase;
import app.contract.PatientModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientApi extends PresenterBase implements PatientModel {

    @Override
    public Observable<ResponseBody> savePatient(PatientBean.PatientDesc user) {
        Map<String, String> params = new HashMap<>();
        params.put("id", user.getId());
        params.put("realname", user.getRealname());
        // Concatenating with an empty string converts sex to its text form.
        params.put("sex", user.getSex() + "");
        params.put("age", user.getAge());
        params.put("tel", user.getTel());
        params.put("readme", user.getReadme());
        params.put("allergy", user.getAllergy());
        params.put("history", user.getHistory());
        List<ImageBean> list = user.getCaselist();
        StringBuilder sb = new StringBuilder();
        // Ids 2, 5 and 8 build ",2,5,8", which is trimmed below to "2,5,8"; getCaselist must not
        // return null or the loop throws.
        for (ImageBean item : list) {
            sb.append(",").append(item.getId());
        }
        // drop the leading comma; an empty case list gives an empty value
        params.put("caseids", sb.length() > 0 ? sb.substring(1, sb.length()) : "");

        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/patient/edit",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> uploadPatientFile(File file, String catid) {
        return ShareHelper.getRetrofitInfo().upload(
                ShareHelper.buildUploadBody(file, catid))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> deleteImage(String doctor_id, String user_code) {
        Map<String, String> params = new HashMap<>();
        // doctor_id and user_code are sent as catid and id, the same shape as
        // OrderApi.deleteImage, and doctor_id is the signParams string.
        params.put("catid", doctor_id);
        params.put("id", user_code);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/upload",
                ShareHelper.signParams(params, doctor_id))
                .compose(new SchedulerTransformer<>());
    }

}

/*
 * Saves and loads judge tables. saveJudgeTable turns the JudgeTableBean list into JSON and signs
 * with ShareHelper.getUid(), while queryJudgeTable signs with the requested id. Both compose the
 * client's Observable with SchedulerTransformer.
 */
package app.model.api;

import com.tellador.doctor.bean.JudgeTableBean;

import app.base.PresenterBase;
import app.contract.JudgeTableModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionEditApi extends PresenterBase implements JudgeTableModel {

    @Override
    public Observable<ResponseBody> saveJudgeTable(int doctor_id, String doctor_desc, String nickname, int groupname, List<JudgeTableBean> desc) {
        Map<String, String> params = new HashMap<>();
        // Only a positive id is sent as a number; zero or a negative value sends an empty string,
        // so 0 gives "" and 17 gives "17".
        params.put("id", doctor_id > 0 ? "" + doctor_id : "");
        params.put("title", doctor_desc);
        params.put("remark", nickname);
        // groupname is always sent as text, including "0" when it is zero.
        params.put("catid", groupname + "");
        params.put("content", ShareHelper.toJson(desc));
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/edit",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> queryJudgeTable(String search) {
        Map<String, String> params = new HashMap<>();
        params.put("id", search);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/info",
                ShareHelper.signParams(params, search))
                .compose(new SchedulerTransformer<>());
    }

}

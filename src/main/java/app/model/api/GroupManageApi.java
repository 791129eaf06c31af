/*
 * Builds the parameters for listing, deleting and editing patient groups, and hands each request
 * to the shared Retrofit client through ShareHelper. Every method puts its arguments into a fresh
 * HashMap and passes that map, with one of its own arguments, to ShareHelper.signParams. It then
 * posts the result to a group endpoint with http and returns the Observable after composing it
 * with SchedulerTransformer.
 */
package app.model.api;

import com.tellador.doctor.bean.PatientBean;

import app.base.PresenterBase;
import app.contract.PatientGroupModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class GroupManageApi extends PresenterBase implements PatientGroupModel {

    @Override
    public Observable<ResponseBody> queryGroups(String drugName, String realname, String doctor_desc) {
        // drugName goes out as pageid and realname as total, so these two arguments carry the
        // paging values; drugName is also the string given to signParams.
        Map<String, String> params = new HashMap<>();
        params.put("pageid", drugName);
        params.put("total", realname);
        params.put("keyword", doctor_desc);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/group/index",
                ShareHelper.signParams(params, drugName))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> deleteGroup(String drugName) {
        Map<String, String> params = new HashMap<>();
        params.put("id", drugName);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/group/del",
                ShareHelper.signParams(params, drugName))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> addGroup(PatientBean.GroupItem user) {
        Map<String, String> params = new HashMap<>();
        // PatientGroupApi.addPatientGroup calls the same group/edit endpoint but sends sid instead
        // of id; here the title is the signParams string.
        params.put("id", user.getId());
        params.put("title", user.getTitle());
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/group/edit",
                ShareHelper.signParams(params, user.getTitle()))
                .compose(new SchedulerTransformer<>());
    }

}

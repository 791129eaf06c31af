/*
 * Sends group membership changes and paged group detail queries. Each builds a fresh parameter
 * map, passes it with one argument through ShareHelper.signParams to the shared client and
 * composes the Observable with SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.RegisterModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class GroupStatusApi extends PresenterBase implements RegisterModel {

    @Override
    public Observable<ResponseBody> changeMember(String groupname, String mess, String groupId) {
        // groupname, mess and groupId are stored under sid, gid and status in that order, and only
        // groupname is given to signParams.
        Map<String, String> params = new HashMap<>();
        params.put("sid", groupname);
        params.put("gid", mess);
        params.put("status", groupId);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/group/change",
                ShareHelper.signParams(params, groupname))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> loadGroupInfo(String doctor_id, String drugName, String realname) {
        Map<String, String> params = new HashMap<>();
        // doctor_id is both the id value and the signParams string, while drugName and realname
        // fill the paging keys pageid and total.
        params.put("id", doctor_id);
        params.put("pageid", drugName);
        params.put("total", realname);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/group/info",
                ShareHelper.signParams(params, doctor_id))
                .compose(new SchedulerTransformer<>());
    }

}

package app.model.api;

import android.os.Build;

import app.AppUtils;
import app.base.PresenterBase;
import app.contract.ShareModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;
import app.util.AgentUtils;

import e.a.e_2;

import h.k0;

import java.util.HashMap;
import java.util.Map;

public class PasswordApi extends PresenterBase implements ShareModel {

    @Override
    public e_2<k0> queryShare(String patientId, String messDesc, String doctorDesc, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        params.put("type", "1");
        params.put("code", messDesc);
        params.put("openid", patientId);
        params.put("password1", doctorDesc);
        params.put("password2", password);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/index/findpwd",
                ShareHelper.signParams(params, patientId))
                .c(new SchedulerTransformer<>());
    }

    @Override
    public e_2<k0> deleteShare(String patientId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        params.put("type", "3");
        params.put("openid", patientId);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/index/getcode",
                ShareHelper.signParams(params, patientId))
                .c(new SchedulerTransformer<>());
    }

}

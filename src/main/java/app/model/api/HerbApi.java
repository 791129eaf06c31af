/*
 * Queries the drug catalogue, checks a herb list and saves a prescription template through the
 * shared client. Each call fills a fresh map, signs it with ShareHelper.signParams and composes
 * the Observable with SchedulerTransformer. The two list-taking methods first strip herbs whose
 * names are blank, then send the remaining list as JSON under content.
 */
package app.model.api;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;

import com.common.base.AppUtils;
import app.base.PresenterBase;
import app.contract.HerbsModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HerbApi extends PresenterBase implements HerbsModel {

    @Override
    public Observable<ResponseBody> queryDrugs(String code, String userId, String uid, String title, String mode) {
        // The five positional strings map in order onto shopid, typeid, pageid, total and keyword;
        // code, stored as shopid, is also the string signParams receives.
        Map<String, String> params = new HashMap<>();
        params.put("shopid", code);
        params.put("typeid", userId);
        params.put("pageid", uid);
        params.put("total", title);
        params.put("keyword", mode);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/config/drugs",
                ShareHelper.signParams(params, code))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> checkHerbs(String grid, String token, List<HerbsBean.HerbsItem> user) {
        Map<String, String> params = new HashMap<>();
        params.put("shopid", grid);
        params.put("typeid", token);
        // Removes blank-named items from the caller's own list through the iterator, so the caller
        // sees the shortened list afterwards; names ["a", "", "b"] leave two items before
        // serialization. The list must be non-null and must support removal, or the loop throws.
        for (Iterator<HerbsBean.HerbsItem> it = user.iterator(); it.hasNext(); ) {
            if (AppUtils.isBlank(it.next().getName())) {
                it.remove();
            }
        }
        params.put("content", ShareHelper.toJson(user));
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/config/check",
                ShareHelper.signParams(params, grid))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> saveTemplate(PrescriptionTempBean.InfoBean info) {
        Map<String, String> params = new HashMap<>();
        params.put("title", info.getTitle());
        params.put("remark", info.getRemark());
        params.put("origin", info.getOrigin());
        params.put("detail", info.getDetail());
        params.put("advice", info.getAdvice());
        params.put("notes", info.getNotes());
        List<HerbsBean.HerbsItem> user = info.getContent();
        // Applies the same filtering to the list from info.getContent(), so the template bean
        // itself loses its blank rows; this request is signed with ShareHelper.getUid() rather
        // than with an argument.
        for (Iterator<HerbsBean.HerbsItem> it = user.iterator(); it.hasNext(); ) {
            if (AppUtils.isBlank(it.next().getName())) {
                it.remove();
            }
        }
        params.put("content", ShareHelper.toJson(user));
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/remedy_edit",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

}

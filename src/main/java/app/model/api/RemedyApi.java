/*
 * Requests one page of prescription templates for a keyword, posting the cursor and keyword signed
 * together with pageId.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.PrescriptionTempApi;
import app.network.client.ShareHelper;
import app.util.Outlines;
import okhttp3.ResponseBody;

import java.util.HashMap;

public class RemedyApi extends PresenterBase implements PrescriptionTempApi {
    /**
     * 获取处方模板列表
     *
     * @param pageId  页码标识
     * @param total   总数
     * @param keyword 关键词
     */
    @Override
    public io.reactivex.Observable<ResponseBody> queryTemplates(String pageId, String total, String keyword) {
        // pageId appears both in the map and as the signing argument, as in the other api classes
        // here.
        HashMap<String, String> map = Outlines.mapOf("pageid", pageId, "total", total);
        map.put("keyword", keyword);
        return Outlines.schedule(ShareHelper.createApi().post(
                "https://api.clinic.example/user/remedy_list", ShareHelper.signParams(map, pageId)));
    }
}

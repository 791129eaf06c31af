/*
 * Builds signed POST requests for a group search and for a patient list. Each method puts its
 * fields into a map and has ShareHelper.signParams sign it together with the page id. It then
 * posts the map through ShareHelper.createApi and returns the call wrapped by Outlines.schedule.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.ArchiveQueryModel;
import app.network.client.ShareHelper;
import app.util.Outlines;
import okhttp3.ResponseBody;

import java.util.HashMap;

public class PatientApi2 extends PresenterBase implements ArchiveQueryModel {
    /**
     * 搜索某结果
     *
     * @param keyword keyword
     */
    @Override
    public io.reactivex.Observable<ResponseBody> searchGroups(String keyword) {
        // A group search always asks for the first page. The same "0" goes to signParams, so the
        // signing argument matches the pageid that is sent.
        HashMap<String, String> map = Outlines.mapOf("pageid", "0", "total", "");
        map.put("keyword", keyword);
        return Outlines.schedule(ShareHelper.createApi().post(
                "https://api.clinic.example/group/index", ShareHelper.signParams(map, "0")));
    }

    /**
     * 加载
     *
     * @param keyword keyword
     * @param pageId  pageId
     * @param total   total
     */
    @Override
    public io.reactivex.Observable<ResponseBody> queryPatients(String keyword, String pageId, String total) {
        // The cursor comes from the caller. PatientPresenter sends "0" and "" for a first page,
        // and the stored cursor after that.
        HashMap<String, String> map = Outlines.mapOf("keyword", keyword, "pageid", pageId);
        map.put("total", total);
        return Outlines.schedule(ShareHelper.createApi().post(
                "https://api.clinic.example/patient/index", ShareHelper.signParams(map, pageId)));
    }
}

package app.model.api;

import app.base.PresenterBase;
import app.contract.PwdModel;
import app.network.client.ShareHelper;
import app.util.Outlines;
import okhttp3.ResponseBody;

import java.util.HashMap;

/**
 * Each call sends one page of config items for a single typeid.
 */
public class ConfigTypesApi extends PresenterBase implements PwdModel {
    /**
     * load the config items of a type, page by page
     *
     * @param typeId typeid
     * @param pageId pageid
     * @param total  total
     */
    @Override
    public io.reactivex.Observable<ResponseBody> queryPharmacies(String typeId, String pageId, String total) {
        HashMap<String, String> map = Outlines.mapOf("typeid", typeId, "pageid", pageId);
        map.put("total", total);
        // Unlike the other page requests, the second signParams argument here is typeId, not the
        // page id.
        return Outlines.schedule(ShareHelper.createApi().post(
                "https://api.clinic.example/config/types", ShareHelper.signParams(map, typeId)));
    }
}

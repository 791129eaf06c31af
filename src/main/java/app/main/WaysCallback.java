/*
 * Consumer that reads data.list from a ways response body and adds a "无" entry with an empty id at
 * the front. It then stores the resulting JSON array text in AppInfo under ConfigWays.
 */
package app.main;

import com.tellador.doctor.view.activity.MainActivity;

import com.common.base.util.AppInfo;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaysCallback implements Consumer {

    public WaysCallback(MainActivity mainActivity) {
    }

    @Override
    public void accept(Object o) throws Exception {
        try {
            // Reading the body with string() consumes it. An IOException there is not caught here
            // and propagates out of accept.
            JSONArray list = new JSONObject(((ResponseBody) o).string()).getJSONObject("data").getJSONArray("list");
            StringBuilder builder = new StringBuilder(list.toString());
            // The insert goes at index 1, just after the opening bracket. [] becomes
            // [{"id":"","title":"无"}], and a non-empty list gets the entry followed by a comma.
            builder.insert(1, list.length() == 0 ? "{\"id\":\"\",\"title\":\"无\"}" : "{\"id\":\"\",\"title\":\"无\"},");
            AppInfo.put("ConfigWays", builder.toString());
        } catch (JSONException e) {
            // Malformed JSON, or a missing data or list key, stores an empty string instead.
            AppInfo.put("ConfigWays", "");
        }
    }

}

package d.i.app.main;

import com.tellador.doctor.APP;

import d.j.app.storage.AppInfo;

import e.a.p.b_2;

import h.k0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaysCallback implements b_2 {

    public WaysCallback(APP mainActivity) {
    }

    @Override
    public void a(Object o) {
        try {
            JSONArray list = new JSONObject(((k0) o).C()).getJSONObject("data").getJSONArray("list");
            StringBuilder builder = new StringBuilder(list.toString());
            // Adds a 无 entry with an empty id first; the comma appears only when items follow, so
            // [] still gives valid JSON.
            builder.insert(1, list.length() == 0 ? "{\"id\":\"\",\"title\":\"无\"}" : "{\"id\":\"\",\"title\":\"无\"},");
            AppInfo.put("ConfigWays", builder.toString());
        } catch (JSONException e) {
            AppInfo.put("ConfigWays", "");
        }
    }

}

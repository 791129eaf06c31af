/*
 * Handles the config response parsed into a ConfigBean. It passes the server time to
 * ShareHelper.saveDiffTime. It then stores the drug types, drug tips and data UI settings as JSON
 * strings in AppInfo under fixed keys.
 */
package app.main;

import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.bean.CommonBean;
import com.tellador.doctor.bean.ConfigBean;

import app.network.client.ShareHelper;
import app.network.HttpObserver;

import com.common.base.util.AppInfo;

public class ConfigSuccessCallback extends HttpObserver {

    public ConfigSuccessCallback(MainActivity mainActivity, Class o) {
        super(o);
    }

    @Override
    public void success(Object o) {
        ConfigBean bean = (ConfigBean) o;
        ShareHelper.saveDiffTime(bean.getTime());

        // Each value is serialized with ShareHelper.toJson before it is stored, so readers of
        // these keys get JSON text.
        AppInfo.put("DrugTypeList", ShareHelper.toJson(bean.getDrugType()));
        AppInfo.put("DrugTips", ShareHelper.toJson(bean.getDrugTips()));

        CommonBean dataUi = bean.getDataUI();
        // When the data UI is missing, an empty string is stored, so ConfigDataUi is overwritten
        // on every success and no earlier value remains.
        if (dataUi == null) {
            AppInfo.put("ConfigDataUi", "");
        } else {
            AppInfo.put("ConfigDataUi", ShareHelper.toJson(dataUi));
        }
    }

}

/*
 * Pages through prescription templates that match a keyword, using RemedyApi as
 * PrescriptionTempApi. loadTemplates resets the cursor, loads the first page with a wait dialog
 * and sends it to vFirst. deleteTemplate requests the following page with the current cursor and
 * no dialog, then calls vList(list), or the no-argument vList when the list is empty. For example,
 * the first call sends "0" and ""; whatever pageid and total the server returns is what the next
 * deleteTemplate sends.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PrescriptionTempBean;

import app.contract.PrescriptionTempApi;
import app.contract.PrescriptionTempPresenter2;
import app.model.api.RemedyApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import okhttp3.ResponseBody;

import java.util.List;

/**
 * 分页加载处方模板
 */
public class PrescriptionTempPresenter extends PrescriptionTempPresenter2 {
    /**
     * Both fields are null until loadTemplates runs.
     */
    public                  String pageId;
    public                  String total;

    @Override
    public Object getModel() {
        return new RemedyApi();
    }

    @Override
    public void loadTemplates(String herb) {
        // The reset comes before the guard, so the cursor is cleared even when no request goes
        // out.
        pageId = "0";
        total = "";
        if (model == null || view == null) return;
        io.reactivex.Observable request = ((PrescriptionTempApi) model).queryTemplates(pageId, total, herb)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<PrescriptionTempBean.ListBean>(PrescriptionTempBean.ListBean.class) {
            @Override
            public void success(PrescriptionTempBean.ListBean listBean) {
                if (view == null || listBean == null) return;
                pageId = listBean.getPageid();
                total = listBean.getTotal();
                view.vFirst(listBean.getList());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteTemplate(String herb) {
        if (model == null || view == null) return;
        // The stored cursor is sent, so the result is the page after the last one received.
        io.reactivex.Observable<ResponseBody> request = ((PrescriptionTempApi) model).queryTemplates(pageId, total, herb);
        HttpObserver observer = new HttpObserver<PrescriptionTempBean.ListBean>(PrescriptionTempBean.ListBean.class) {
            @Override
            public void success(PrescriptionTempBean.ListBean listBean) {
                if (view == null || listBean == null) return;
                pageId = listBean.getPageid();
                total = listBean.getTotal();
                List<PrescriptionTempBean.ItemBean> list = listBean.getList();
                // A missing or empty page goes to the no-argument vList.
                if (list == null || list.size() == 0) {
                    view.vList();
                } else {
                    view.vList(list);
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {}
}

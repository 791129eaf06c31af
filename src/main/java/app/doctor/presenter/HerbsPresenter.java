/*
 * Handles herb lookup and prescription-template saving over HerbApi. saveInfo starts a new drug
 * search: it stores kind, use way and name as the filter, resets the cursor and shows the first
 * page via vFirst. loadHerbs then requests the next page with the stored filter and cursor and
 * passes it to vDrugs. saveHerbs sends a dose and item list for checking, and submitHerbs saves a
 * template; both run behind a wait dialog.
 */
package app.doctor.presenter;

import app.contract.CheckView;
import app.contract.HerbsModel;
import app.model.api.HerbApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;
import io.reactivex.Observable;
import java.util.List;

public class HerbsPresenter extends app.contract.HerbsPresenter {

    /**
     * Page cursor updated from every query response. "0" with an empty total requests the first
     * page.
     */
    public String pageId = "0", total = "";

    /**
     * Search filter saved by saveInfo and reused by loadHerbs. name holds the kind argument,
     * category holds the use way and keyword holds the name argument.
     */
    public String name = "", category = "", keyword = "";

    @Override
    public Object getModel() {
        return new HerbApi();
    }

    @Override
    public void saveHerbs(String id, String dose, List<HerbsBean.HerbsItem> list) {
        if (view != null && model != null) {
            Observable observable = ((HerbsModel) model)
                    .checkHerbs(id, dose, list)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<HerbsBean> observer = new HttpObserver<HerbsBean>(HerbsBean.class) {
                @Override
                public void success(HerbsBean data) {
                    ((CheckView) view).vCheck(data.getList());
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void loadHerbs() {
        // Without a view or model there is nothing to query or show, so the call returns early.
        if (view == null || model == null) {
            return;
        }
        Observable observable = ((HerbsModel) model)
                .queryDrugs(name, category, pageId, total, keyword)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<HerbsBean> observer = new HttpObserver<HerbsBean>(HerbsBean.class) {
            @Override
            public void success(HerbsBean data) {
                if (view != null && data != null) {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    List<HerbsBean.HerbsItem> list = data.getList();
                    ((CheckView) view).vDrugs(list);
                }
            }
        };
        observable.subscribe(observer);
        helper.disposables.add(observer);

    }

    @Override
    public void saveInfo(String kind, String useWay, String name) {
        // Resetting before the query makes this the first page, so loadHerbs continues from the
        // cursor that this response returns.
        pageId = "0";
        total = "";
        // The parameter name shadows the field, so this.name is needed. For example,
        // saveInfo("a","b","c") leaves name "a", category "b" and keyword "c".
        this.name = kind;
        this.category = useWay;
        this.keyword = name;
        Observable observable = ((HerbsModel) model)
                .queryDrugs(kind, useWay, pageId, total, name)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<HerbsBean> observer = new HttpObserver<HerbsBean>(HerbsBean.class) {
            @Override
            public void success(HerbsBean data) {
                if (view != null && data != null) {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    List<HerbsBean.HerbsItem> list = data.getList();
                    ((CheckView) view).vFirst(list);
                }
            }
        };
        observable.subscribe(observer);
        helper.disposables.add(observer);
    }


    @Override
    public void submitHerbs(PrescriptionTempBean.InfoBean items) {
        if (model != null && view != null) {
            Observable observable = ((HerbsModel) model)
                    .saveTemplate(items)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<PrescriptionTempBean.InfoBean> observer = new HttpObserver<PrescriptionTempBean.InfoBean>(PrescriptionTempBean.InfoBean.class) {
                @Override
                public void success(PrescriptionTempBean.InfoBean data) {
                    // Defers to HttpObserver's default success handling and does not notify the
                    // view.
                    super.success(data);
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void destroy() {

    }

}

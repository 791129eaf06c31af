/*
 * Pages through prescription templates that match a keyword. loadArchive resets the cursor,
 * fetches the first page behind a wait dialog and shows it with vFirst. deleteArchive then
 * requests the following page with the same keyword and passes it to vList. Both store the
 * response's pageid and total, which is how the second call knows where to continue.
 */
package app.doctor.presenter;

import app.contract.ArchivePresenter;
import app.contract.ExportModel;
import app.contract.TemplateItemView;
import app.model.api.RemedyListRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.PrescriptionTempBean;
import io.reactivex.Observable;

public final class PrescriptionListPresenter2 extends ArchivePresenter {

    /**
     * Cursor shared by both queries. "0" with an empty total means the first page.
     */
    public String pageId = "0", total = "";

    @Override
    public Object getModel() {
        return new RemedyListRepository();
    }

    @Override
    public void loadArchive(String keyword) {
        pageId = "0";
        total = "";
        Observable observable = ((ExportModel) model)
                .queryTemplates(pageId, total, keyword)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<PrescriptionTempBean.ListBean> observer = new HttpObserver<PrescriptionTempBean.ListBean>(PrescriptionTempBean.ListBean.class) {
            @Override
            public void success(PrescriptionTempBean.ListBean data) {
                // A null body leaves the cursor at its reset values and shows nothing.
                if (view != null && data != null) {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    ((TemplateItemView) view).
                            vFirst(data.getList());
                }
            }
        };
        observable.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteArchive(String keyword) {
        if (model != null && view != null) {
            Observable observable = ((ExportModel) model)
                    .queryTemplates(pageId, total, keyword);
            HttpObserver<PrescriptionTempBean.ListBean> observer = new HttpObserver<PrescriptionTempBean.ListBean>(PrescriptionTempBean.ListBean.class) {
                @Override
                public void success(PrescriptionTempBean.ListBean data) {
                    if (view != null && data != null) {
                        pageId = data.getPageid();
                        total = data.getTotal();
                        // A null or empty page goes to the no-argument vList rather than passing
                        // an empty list.
                        if (data.getList() == null || data.getList().size() == 0) {
                            view.vList();
                        } else {
                            ((TemplateItemView) view).vList(data.getList());
                        }
                    }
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

/*
 * Manages a paged list of way entries through JudgeModel, reporting each result to a WayView.
 * loadCash fetches the first page and refreshCash the next one. saveCash adds an entry and
 * deleteCash removes one. The shared pageId and total fields carry the cursor from one response to
 * the following refreshCash request.
 */
package app.doctor.presenter;

import app.contract.CashPresenter;
import app.contract.JudgeModel;
import app.contract.WayView;
import app.model.api.WaysRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.HerbsBean;
import io.reactivex.Observable;

public class HerbsWayPresenter extends CashPresenter {

    /**
     * Cursor for the way list. loadCash resets it to "0" and an empty total, and each page
     * response overwrites it.
     */
    public String pageId = "0", total = "";

    @Override
    public Object getModel() {
        return new WaysRepository();
    }


    @Override
    public void deleteCash(String id, int position) {
        if (model != null && view != null) {
            Observable observable = ((JudgeModel) model).deleteWay(id)
                    .compose(new WaitDialogTransformer(view));
            // The id and position captured from the call are passed back to vDel so the view can
            // drop that row.
            HttpObserver<HerbsBean.WayItem> observer = new HttpObserver<HerbsBean.WayItem>(HerbsBean.WayItem.class) {
                @Override
                public void success() {
                    // The response arrives later than the call, so the view is checked again
                    // before use.
                    if (view == null) {
                        return;
                    }
                    ((WayView) view).vDel(id, position);
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void saveCash(String remark, String wayName) {
        if (model != null && view != null) {
            Observable observable = ((JudgeModel) model).saveWay(remark, wayName)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<HerbsBean.WayItem> observer = new HttpObserver<HerbsBean.WayItem>(HerbsBean.WayItem.class) {
                @Override
                public void success(HerbsBean.WayItem data) {
                    ((WayView) view).vEdit(data);
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void loadCash() {
        pageId = "0";
        total = "";
        if (model != null && view != null) {
            Observable observable = ((JudgeModel) model).queryWays(pageId, total)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<HerbsBean.WayBean> observer = new HttpObserver<HerbsBean.WayBean>(HerbsBean.WayBean.class) {
                @Override
                public void success(HerbsBean.WayBean data) {
                    if (view == null) {
                        return;
                    }
                    // A null body still calls vFirst, with null, and the cursor keeps its reset
                    // values.
                    if (data == null) {
                        ((WayView) view).vFirst(null);
                    } else {
                        pageId = data.getPageid();
                        total = data.getTotal();
                        ((WayView) view).vFirst(data.getList());
                    }
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void refreshCash() {
        if (model != null && view != null) {
            // Unlike loadCash, this request is not wrapped in WaitDialogTransformer.
            Observable observable = ((JudgeModel) model).queryWays(pageId, total);
            HttpObserver<HerbsBean.WayBean> observer = new HttpObserver<HerbsBean.WayBean>(HerbsBean.WayBean.class) {
                @Override
                public void success(HerbsBean.WayBean data) {
                    if (view != null) {
                        if (data != null && data.getList().size() != 0) {
                            // Rows are passed on only when the returned pageid differs from the
                            // one already held. A repeated pageid is treated like an empty list:
                            // for example, holding "3" and getting "3" back ends in vWays() with
                            // no data.
                            if (!HerbsWayPresenter.this.pageId.equals(data.getPageid())) {
                                HerbsWayPresenter.this.pageId = data.getPageid();
                                HerbsWayPresenter.this.total = data.getTotal();
                                ((WayView) HerbsWayPresenter.this.view).vWays(data.getList());
                                return;
                            }
                            view.vWays();
                        } else {
                            view.vWays();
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

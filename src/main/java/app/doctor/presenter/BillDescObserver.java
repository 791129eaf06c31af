/*
 * Handles the paged bill-query response for BillSearchPresenter. On success it writes the returned
 * page cursor and total back into the presenter and shows the info block. It then hands the item
 * list to the view, or calls the no-argument vList when the list is null or empty.
 */
package app.doctor.presenter;

import app.contract.BillDescView;
import app.network.HttpObserver;
import com.tellador.doctor.bean.BillDescBean;
import java.util.List;

public class BillDescObserver extends HttpObserver<BillDescBean> {

    public final BillSearchPresenter presenter;

    public BillDescObserver(BillSearchPresenter presenter, Class<BillDescBean> clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void success(BillDescBean data) {
        if (presenter.view != null && data != null) {
            presenter.pageId = data.getPageid();
            presenter.total = data.getTotal();
            presenter.view.vInfo(data.getInfo());
            List<BillDescBean.BillDescItem> list = data.getList();
            if (list != null && list.size() != 0) {
                ((BillDescView) presenter.view).vList(list);
            } else {
                presenter.view.vList();
            }
        }
    }

}

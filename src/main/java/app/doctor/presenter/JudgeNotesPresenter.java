/*
 * Paged list presenter for judge notes over a QuestListApi model. The pageId and total fields form
 * the paging cursor. refresh and release reset them and request the first page, loadMore sends the
 * stored cursor, and each successful non-null response overwrites them with the page id and total
 * it returns. refresh shows a wait dialog and fills the list through vFirst, release reloads
 * without a dialog through vRefresh, and loadMore appends through vList. loadMore therefore relies
 * on an earlier refresh or release having stored the cursor.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.JudgeNotesBean;

import app.contract.OrderListApi;
import app.contract.OrderPresenter2;
import app.model.api.QuestListApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

import java.util.List;

public class JudgeNotesPresenter extends OrderPresenter2 {

    /**
     * Starts at the same values that refresh and release reset it to before they request the first
     * page.
     */
    public String pageId = "0";
    public String total = "";

    @Override
    public Object getModel() {
        return new QuestListApi();
    }

    @Override
    public void refresh() {
        // The cursor is reset before the request is built. A loadMore issued before this response
        // arrives therefore still sends "0" and "".
        pageId = "0";
        total = "";
        Observable request = ((OrderListApi) model).queryRecords("0", "")
                .compose(new WaitDialogTransformer(view));
        HttpObserver<JudgeNotesBean> observer = new HttpObserver<JudgeNotesBean>(JudgeNotesBean.class) {
            @Override
            public void success(JudgeNotesBean data) {
                if (view == null) return;
                if (data == null) {
                    // A null body is passed on as vFirst(null) rather than dropped. loadMore
                    // instead calls the no-argument vList.
                    view.vFirst(null);
                } else {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    view.vFirst(data.getList());
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void loadMore() {
        if (model == null || view == null) return;
        Observable request = ((OrderListApi) model).queryRecords(pageId, total);
        HttpObserver<JudgeNotesBean> observer = new HttpObserver<JudgeNotesBean>(JudgeNotesBean.class) {
            @Override
            public void success(JudgeNotesBean data) {
                if (view == null) return;
                if (data == null) {
                    view.vList();
                } else {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    List<JudgeNotesBean.JudgeNotesItem> list = data.getList();
                    // A page with zero items is handled like a null body and gets the no-argument
                    // vList. The cursor has already been taken from this response.
                    if (list == null || list.size() == 0) {
                        view.vList();
                    } else {
                        view.vList(list);
                    }
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void release() {
        pageId = "0";
        total = "";
        // This is the same first-page request as refresh, but without the wait dialog. Its results
        // go to vRefresh instead of vFirst.
        Observable request = ((OrderListApi) model).queryRecords("0", "");
        HttpObserver<JudgeNotesBean> observer = new HttpObserver<JudgeNotesBean>(JudgeNotesBean.class) {
            @Override
            public void success(JudgeNotesBean data) {
                pageId = data.getPageid();
                total = data.getTotal();
                view.vRefresh(data.getList());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}

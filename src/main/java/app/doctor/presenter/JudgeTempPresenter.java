/*
 * Paged list presenter for judge templates over a QuestionManageApi model, with pageId and total
 * as the shared paging cursor. addNote requests the page at the current cursor behind a wait
 * dialog and fills the list through vFirst. saveNote requests the page at the cursor without a
 * dialog and appends through vIndex. deleteNote resets the cursor and then reuses saveNote, so a
 * reload also arrives through vIndex. loadNotes deletes the items named by ids and reports the
 * removed position through vDel. Each successful non-null page response overwrites the cursor.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.BaseBean;
import com.tellador.doctor.bean.JudgeBean;

import app.contract.JudgeTempView;
import app.contract.NotePresenter;
import app.contract.NotesModel;
import app.model.api.QuestionManageApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

import java.util.List;

public class JudgeTempPresenter extends NotePresenter {

    /**
     * These start at the same values deleteNote resets them to. addNote and saveNote send them as
     * they stand.
     */
    public String pageId = "0";
    public String total = "";

    @Override
    public Object getModel() {
        return new QuestionManageApi();
    }

    @Override
    public void loadNotes(String ids, int index) {
        if (view == null || model == null) return;
        // The response body is never inspected. On success, the caller's index goes back to vDel
        // unchanged and is not checked against ids.
        Observable request = ((NotesModel) model).deleteQuest(ids)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<BaseBean> observer = new HttpObserver<BaseBean>(BaseBean.class) {
            @Override
            public void success(BaseBean data) {
                if (view == null) return;
                ((JudgeTempView) view).vDel(index);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void addNote() {
        if (view == null || model == null) return;
        // addNote does not reset the cursor. It fetches the first page only while pageId is still
        // "0" and total is empty, e.g. on the very first call.
        Observable request = ((NotesModel) model).queryQuests(pageId, total)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<JudgeBean.JudgeTempBean> observer = new HttpObserver<JudgeBean.JudgeTempBean>(JudgeBean.JudgeTempBean.class) {
            @Override
            public void success(JudgeBean.JudgeTempBean bean) {
                if (view == null) return;
                if (bean == null) {
                    view.vFirst(null);
                } else {
                    pageId = bean.getPageid();
                    total = bean.getTotal();
                    List<JudgeBean.JudgeTempItem> list = bean.getList();
                    // Null bodies and empty lists both give vFirst(null). A non-null body with an
                    // empty list still updates the cursor.
                    if (list == null || list.size() == 0) {
                        view.vFirst(null);
                    } else {
                        view.vFirst(list);
                    }
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void saveNote() {
        if (view == null || model == null) return;
        Observable request = ((NotesModel) model).queryQuests(pageId, total);
        HttpObserver<JudgeBean.JudgeTempBean> observer = new HttpObserver<JudgeBean.JudgeTempBean>(JudgeBean.JudgeTempBean.class) {
            @Override
            public void success(JudgeBean.JudgeTempBean bean) {
                if (view == null) return;
                if (bean == null) {
                    // The no-argument vIndex is used whenever nothing was loaded, whether the body
                    // was null or its list was null or empty.
                    view.vIndex();
                } else {
                    pageId = bean.getPageid();
                    total = bean.getTotal();
                    List<JudgeBean.JudgeTempItem> list = bean.getList();
                    if (list == null || list.size() == 0) {
                        view.vIndex();
                    } else {
                        view.vIndex(list);
                    }
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteNote() {
        // Resetting before saveNote makes its request ask for the first page. The reloaded page is
        // then delivered through vIndex, not vFirst.
        pageId = "0";
        total = "";
        saveNote();
    }

    @Override
    public void destroy() {

    }
}

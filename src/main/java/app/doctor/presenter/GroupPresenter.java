/*
 * Manages patient groups through a GroupManageApi cast to PatientGroupModel: saving a group,
 * deleting one, and fetching the list for a first load or a refresh. Results go to the view, with
 * list results and deletions going through GroupListView casts. loadGroups and refreshGroups send
 * the same query: page "0", an empty second argument and the keyword field. They differ only in
 * the wait dialog and in calling vFirst versus vRefresh.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.BaseBean;
import com.tellador.doctor.bean.PatientBean;

import com.common.base.AppUtils;
import app.contract.PatientGroupModel;
import app.contract.GroupEditPresenter;
import app.contract.GroupListView;
import app.model.api.GroupManageApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import java.util.List;

/**
 * Presenter for the group list and group editing. keyword is sent with every queryGroups request.
 */
public class GroupPresenter extends GroupEditPresenter {
    /**
     * Empty by default, so the list query carries an empty keyword until a caller sets this field.
     */
    public String keyword = "";

    @Override
    public Object getModel() {
        return new GroupManageApi();
    }

    @Override
    public void saveGroup(final PatientBean.GroupItem group) {
        if (this.model == null) {
            return;
        }
        HttpObserver<PatientBean.GroupItem> observer = new HttpObserver<PatientBean.GroupItem>(PatientBean.GroupItem.class) {
            @Override
            public void success(PatientBean.GroupItem data) {
                if (view == null || data == null) {
                    return;
                }
                // The title comes from the group that was sent, not from the response, so the view
                // shows what the caller supplied.
                data.setTitle(group.getTitle());
                // An empty id on the sent group means a new group, so the result is added with
                // vAdd. Any other id means an edit, and only the title goes to vEdit. For example,
                // a group with id "" ends in vAdd and one with id "7" ends in vEdit.
                if (AppUtils.isEmpty(group.getId())) {
                    view.vAdd(data);
                } else {
                    view.vEdit(data.getTitle());
                }
            }
        };
        ((PatientGroupModel) this.model).addGroup(group)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void deleteGroupItem(String id, final int position) {
        if (this.model == null) {
            return;
        }
        // Deletion reacts only to the data-less success() and removes the row at the given
        // position rather than looking up the id. No wait dialog is composed for this request.
        HttpObserver<BaseBean> observer = new HttpObserver<BaseBean>(BaseBean.class) {
            @Override
            public void success() {
                if (view == null) {
                    return;
                }
                ((GroupListView) view).vDel(position);
            }
        };
        ((PatientGroupModel) this.model).deleteGroup(id)
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void loadGroups() {
        if (this.model == null) {
            return;
        }
        HttpObserver<PatientBean.GroupList> observer = new HttpObserver<PatientBean.GroupList>(PatientBean.GroupList.class) {
            @Override
            public void success(PatientBean.GroupList data) {
                if (null == data || null == view) {
                    return;
                }
                String pageId = String.valueOf(data.getPageid());
                String total = data.getTotal();
                List<PatientBean.GroupItem> list = data.getList();
                // Both a null list and an empty list reach the view as vFirst(null), so the view
                // has a single "nothing to show" case.
                if (list == null || list.size() == 0) {
                    ((GroupListView) view).vFirst(null);
                } else {
                    ((GroupListView) view).vFirst(list);
                }
            }
        };
        ((PatientGroupModel) this.model).queryGroups("0", "", this.keyword)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void refreshGroups() {
        if (this.model == null) {
            return;
        }
        HttpObserver<PatientBean.GroupList> observer = new HttpObserver<PatientBean.GroupList>(PatientBean.GroupList.class) {
            @Override
            public void success(PatientBean.GroupList data) {
                if (null == data || null == view) {
                    return;
                }
                String pageId = String.valueOf(data.getPageid());
                String total = data.getTotal();
                List<PatientBean.GroupItem> list = data.getList();
                if (list == null || list.size() == 0) {
                    ((GroupListView) view).vRefresh(null);
                } else {
                    ((GroupListView) view).vRefresh(list);
                }
            }
        };
        ((PatientGroupModel) this.model).queryGroups("0", "", this.keyword)
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}

/*
 * Handles a group's member list through a GroupStatusApi used as RegisterModel. deleteAccount
 * loads one page of group information for an account, records the paging values the response
 * returns and feeds the info and the list to the view. submitAccount sends a changeMember request
 * and drops the row at the given position.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PatientBean;

import app.contract.RegisterModel;
import app.contract.AccountPresenter;
import app.contract.GroupDescView;
import app.model.api.GroupStatusApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

/**
 * pageId and total are paging state. They are sent with each loadGroupInfo request and replaced by each
 * response, and start as "0" and "".
 */
public class PatientListPresenter2 extends AccountPresenter {
    public String pageId = "0";
    public String total = "";

    @Override
    public Object getModel() {
        return new GroupStatusApi();
    }

    @Override
    public void submitAccount(String account, String type, final int position) {
        if (this.view == null || this.model == null) {
            return;
        }
        // Removes the row only on the data-less success(). changeMember always gets the literal "2" as its
        // third argument.
        HttpObserver<Object> observer = new HttpObserver<Object>(Object.class) {
            @Override
            public void success() {
                if (view == null) {
                    return;
                }
                ((GroupDescView) view).vDel(position);
            }
        };
        ((RegisterModel) this.model).changeMember(account, type, "2")
                .compose(new WaitDialogTransformer(view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void deleteAccount(final String account) {
        if (this.view == null || this.model == null) {
            return;
        }
        HttpObserver<PatientBean.GroupDesc> observer = new HttpObserver<PatientBean.GroupDesc>(PatientBean.GroupDesc.class) {
            @Override
            public void success(PatientBean.GroupDesc data) {
                if (view == null || data == null) {
                    return;
                }
                // The paging fields are overwritten before the view is touched, so the next
                // deleteAccount call sends back exactly the pageid and total this response
                // carried.
                pageId = data.getPageid();
                total = data.getTotal();
                view.vInfo(data.getInfo());
                // A null or empty list is passed on as vList(null).
                if (data.getList() == null || data.getList().size() == 0) {
                    ((GroupDescView) view).vList(null);
                } else {
                    ((GroupDescView) view).vList(data.getList());
                }
            }

            // After the base warning handling runs, the view still gets vList(null), the same call
            // as an empty result, so both paths end in the same view state.
            @Override
            public void warning(String msg) {
                super.warning(msg);
                ((GroupDescView) view).vList(null);
            }
        };
        ((RegisterModel) this.model).loadGroupInfo(account, pageId, total)
                .compose(new WaitDialogTransformer(view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}

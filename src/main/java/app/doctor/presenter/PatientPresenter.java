/*
 * Handles patient search with two parts. A local history of search terms is kept under the
 * "patientSearch" key through ShareHelper and AppInfo. Patient results come in pages from
 * PatientApi2, used as ArchiveQueryModel. deleteHerbs resets the pageId/total cursor and puts the
 * first page into vFirst. addHerbs reuses the cursor for the following page and puts it into
 * vPatient(list). Both store the cursor from the response. queryHerbs runs a group search, and the
 * other methods filter, add to or remove from the history. None of these requests show a wait
 * dialog.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PatientBean;

import app.contract.ArchiveQueryModel;
import app.contract.DrugPresenter;
import com.common.base.util.AppInfo;
import app.model.api.PatientApi2;
import app.network.HttpObserver;
import app.network.client.ShareHelper;
import okhttp3.ResponseBody;

import java.util.Iterator;
import java.util.List;

public class PatientPresenter extends DrugPresenter {
    public                  String pageId             = "0";
    public                  String total              = "";

    @Override
    public Object getModel() {
        return new PatientApi2();
    }

    @Override
    public void loadHerbs(String gram) {
        // List.remove(Object) drops only the first equal entry. This method needs neither view nor
        // model.
        List<String> list = ShareHelper.getPatientSearch();
        list.remove(gram);
        AppInfo.save("patientSearch", ShareHelper.toJson(list));
    }

    @Override
    public void deleteHerbs(String gram) {
        // The cursor is reset before the guard, so it is cleared even when no request is sent.
        pageId = "0";
        total = "";
        if (model == null || view == null) return;

        io.reactivex.Observable<ResponseBody> request = ((ArchiveQueryModel) model).queryPatients(gram, pageId, total);
        HttpObserver observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean o) {
                if (view == null) return;
                // A null response and an empty list both end in the no-argument vPatient.
                if (o == null) {
                    view.vPatient();
                } else {
                    // The cursor from the response is what the next addHerbs sends.
                    pageId = o.getPageid();
                    total = o.getTotal();
                    List<PatientBean.PatientDesc> list = o.getList();
                    if (list == null || list.size() == 0) {
                        view.vPatient();
                    } else {
                        view.vFirst(o.getList());
                    }
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void queryHerbs(String gram) {
        if (model == null || view == null) return;
        io.reactivex.Observable<ResponseBody> request = ((ArchiveQueryModel) model).searchGroups(gram);
        HttpObserver observer = new HttpObserver<PatientBean.GroupList>(PatientBean.GroupList.class) {
            @Override
            public void success(PatientBean.GroupList o) {
                if (view == null) return;
                // A null response passes null to vGroup instead of skipping the call.
                view.vGroup(o == null ? null : o.getList());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void addHerbs(String gram) {
        if (model == null || view == null) return;
        // This sends the cursor left by the last deleteHerbs or addHerbs. Before either has run,
        // that is the initial "0" and "".
        io.reactivex.Observable<ResponseBody> request = ((ArchiveQueryModel) model).queryPatients(gram, pageId, total);
        HttpObserver observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean o) {
                if (view == null) return;
                if (o == null) {
                    view.vPatient();
                } else {
                    pageId = o.getPageid();
                    total = o.getTotal();
                    List<PatientBean.PatientDesc> list = o.getList();
                    if (list == null || list.size() == 0) {
                        view.vPatient();
                    } else {
                        // Later pages go to vPatient(list), while the first page from deleteHerbs
                        // goes to vFirst.
                        view.vPatient(o.getList());
                    }
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void selectHerbs(String gram) {
        if (view == null) return;
        List<String> list = ShareHelper.getPatientSearch();
        // Entries are removed through the iterator so the list can change while it is being
        // walked. The match is a case-sensitive substring test, so the history ["ab", "bc", "cd"]
        // with gram "b" leaves ["ab", "bc"].
        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            String next = it.next();
            if (!next.contains(gram)) it.remove();
        }
        view.vNotes(list);
    }

    @Override
    public void removeHerbs(String gram) {
        List<String> list = ShareHelper.getPatientSearch();
        // New terms go to the end of the list, and a term already present is not added again, so
        // the history holds no duplicates from this path.
        if (!list.contains(gram)) {
            list.add(gram);
            AppInfo.save("patientSearch", ShareHelper.toJson(list));
        }
    }

    @Override
    public void destroy() {}
}

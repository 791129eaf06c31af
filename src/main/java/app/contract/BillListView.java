/*
 * Receives BillDescItem lists through vFirst or the list-taking vList, plus a separate vList with
 * no argument.
 */
package app.contract;

import com.tellador.doctor.bean.BillDescBean;

import java.util.List;

import app.base.MvpView;

public interface BillListView extends MvpView {

    void vList();

    void vFirst(List<BillDescBean.BillDescItem> items);

    void vList(List<BillDescBean.BillDescItem> items);
}

/*
 * Receives a BillDescInfo or BillDescItem lists; vList is overloaded with and without a list.
 */
package app.contract;

import com.tellador.doctor.bean.BillDescBean;

import java.util.List;

import app.base.MvpView;

public interface BillDescView extends MvpView {

    void vInfo(BillDescBean.BillDescInfo buffer);

    void vList(List<BillDescBean.BillDescItem> items);

    void vList();
}

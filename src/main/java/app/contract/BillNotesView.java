/*
 * Overloads vList: one without arguments, one taking a BillNotesItem list.
 */
package app.contract;

import com.tellador.doctor.bean.BillNotesBean;

import java.util.List;

import app.base.MvpView;

public interface BillNotesView extends MvpView {

    void vList();

    void vList(List<BillNotesBean.BillNotesItem> items);
}

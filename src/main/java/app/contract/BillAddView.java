/*
 * View callbacks for one BillInfo, a count string with its BillCashItem list, and an argument-free
 * add signal.
 */
package app.contract;

import com.tellador.doctor.bean.BillCashBean;

import java.util.List;

import app.base.MvpView;

public interface BillAddView extends MvpView {

    void vIndex(BillCashBean.BillInfo buffer);

    void vList(String count, List<BillCashBean.BillCashItem> items);

    void vAdd();
}

/*
 * View callbacks that receive a BillInfo, a title and id pair, or a bare save signal.
 */
package app.contract;

import com.tellador.doctor.bean.BillCashBean;

import app.base.MvpView;

public interface AccountView extends MvpView {

    void vAccount(BillCashBean.BillInfo buffer);

    void vUser(String title, String id);

    void vSave();
}

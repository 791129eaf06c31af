/*
 * View interface whose pIndex callback receives one UserBean.IndexBean for display.
 */
package app.contract;

import com.tellador.doctor.bean.UserBean;

import app.base.MvpView;

public interface HomeView2 extends MvpView {

    void pIndex(UserBean.IndexBean indexBean);
}

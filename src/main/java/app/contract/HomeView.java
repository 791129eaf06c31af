/*
 * vHint pairs an int size with a CommonBean; vSpeed receives HomeItem lists and pRoom one HomBean.
 */
package app.contract;

import com.tellador.doctor.bean.CommonBean;
import com.tellador.doctor.bean.UserBean;

import java.util.List;

import app.base.MvpView;

public interface HomeView extends MvpView {

    void vHint(int size, CommonBean buffer);

    void vSpeed(List<UserBean.HomeItem> items);

    void pRoom(UserBean.HomBean buffer);
}

/*
 * vOrder is overloaded with and without a PrescriptionBean list; vFirst also takes such a list.
 */
package app.contract;

import com.tellador.doctor.bean.PrescriptionBean;

import java.util.List;

import app.base.MvpView;

public interface PrescriptionOrderView extends MvpView {

    void vOrder();

    void vFirst(List<PrescriptionBean> items);

    void vOrder(List<PrescriptionBean> items);
}

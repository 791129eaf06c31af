/*
 * vList is overloaded with and without a PrescriptionBean list; vFirst takes such a list too.
 */
package app.contract;

import com.tellador.doctor.bean.PrescriptionBean;

import java.util.List;

import app.base.MvpView;

public interface PrescriptionView extends MvpView {

    void vList();

    void vFirst(List<PrescriptionBean> items);

    void vList(List<PrescriptionBean> items);
}

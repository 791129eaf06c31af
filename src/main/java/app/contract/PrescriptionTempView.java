/*
 * View interface for template lists, with vFirst for the first page and vList overloaded with and
 * without a list of ItemBean.
 */
package app.contract;

import com.tellador.doctor.bean.PrescriptionTempBean;

import java.util.List;

import app.base.MvpView;

public interface PrescriptionTempView extends MvpView {

    void vFirst(List<PrescriptionTempBean.ItemBean> list);

    void vList();

    void vList(List<PrescriptionTempBean.ItemBean> list);
}

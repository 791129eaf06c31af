/*
 * vList has an argument-free overload; the list callbacks use wildcards and accept lists of any
 * ItemBean subtype.
 */
package app.contract;

import com.tellador.doctor.bean.PrescriptionTempBean;

import java.util.List;

import app.base.MvpView;

public interface TemplateItemView extends MvpView {

    void vList();

    void vList(List<? extends PrescriptionTempBean.ItemBean> items);

    void vFirst(List<? extends PrescriptionTempBean.ItemBean> items);
}

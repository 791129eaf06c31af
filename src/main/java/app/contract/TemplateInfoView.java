/*
 * Single callback, vInfo, receiving one PrescriptionTempBean.InfoBean.
 */
package app.contract;

import com.tellador.doctor.bean.PrescriptionTempBean;

import app.base.MvpView;

public interface TemplateInfoView extends MvpView {

    void vInfo(PrescriptionTempBean.InfoBean buffer);
}

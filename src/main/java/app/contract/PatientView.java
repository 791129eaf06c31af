/*
 * Callbacks for an ImageBean through pUpImage, a PatientDesc through vAdd or vChange, and an int
 * through vDel.
 */
package app.contract;

import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PatientBean;

import app.base.MvpView;

public interface PatientView extends MvpView {

    void pUpImage(ImageBean item);

    void vAdd(PatientBean.PatientDesc item);

    void vDel(int size);

    void vChange(PatientBean.PatientDesc item);
}

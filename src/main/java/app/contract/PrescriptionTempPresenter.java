/*
 * Presenter on PrescriptionTempModel and PrescriptionDescView; three operations take a String id,
 * while saveTemplate takes the same InfoBean type as PrescriptionTempModel.saveAsTemplate.
 */
package app.contract;

import app.base.BasePresenter;
import com.tellador.doctor.bean.PrescriptionTempBean;

public abstract class PrescriptionTempPresenter extends BasePresenter<PrescriptionTempModel, PrescriptionDescView> {

    public abstract void queryTemplate(String id);

    public abstract void deleteTemplate(String id);

    public abstract void saveTemplate(PrescriptionTempBean.InfoBean info);

    public abstract void selectTemplate(String id);
}

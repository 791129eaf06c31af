/*
 * Presenter on PatientArchiveModel and PrescriptionView; only sendCode takes an argument, the
 * other two none.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class CodePresenter extends BasePresenter<PatientArchiveModel, PrescriptionView> {

    public abstract void sendCode(String id);

    public abstract void checkCode();

    public abstract void clearCode();
}

/*
 * Presenter on DiagnosisModel and TemplateInfoView with one id-keyed load operation.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class DiagnosisPresenter extends BasePresenter<DiagnosisModel, TemplateInfoView> {

    public abstract void loadDiagnosis(String id);
}

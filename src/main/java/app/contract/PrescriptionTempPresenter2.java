/*
 * Abstract presenter that pairs PrescriptionTempApi with PrescriptionTempView; both of its calls,
 * loadTemplates and deleteTemplate, take a keyword string.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class PrescriptionTempPresenter2 extends BasePresenter<PrescriptionTempApi, PrescriptionTempView> {

    public abstract void loadTemplates(String keyword);

    public abstract void deleteTemplate(String keyword);
}

/*
 * Presenter on LoginModel and JudgeTableView; deleteTemplate pairs an int index with an id.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class TemplatePresenter extends BasePresenter<LoginModel, JudgeTableView> {

    public abstract void queryTemplate(String id);

    public abstract void deleteTemplate(int index, String id);
}

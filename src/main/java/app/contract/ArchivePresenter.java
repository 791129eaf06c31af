/*
 * Presenter contract typed on ExportModel and TemplateItemView, with two String-keyed abstract
 * operations.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class ArchivePresenter extends BasePresenter<ExportModel, TemplateItemView> {

    public abstract void loadArchive(String uid);

    public abstract void deleteArchive(String id);
}

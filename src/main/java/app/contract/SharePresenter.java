/*
 * Presenter on SignModel and PrescriptionOrderView; both operations take a title and id.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class SharePresenter extends BasePresenter<SignModel, PrescriptionOrderView> {

    public abstract void shareRecord(String title, String id);

    public abstract void cancelShare(String title, String id);
}

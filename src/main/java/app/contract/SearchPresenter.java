/*
 * Presenter on PasswordModel and BillDescView with one String-keyed search.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class SearchPresenter extends BasePresenter<PasswordModel, BillDescView> {

    public abstract void searchPatient(String title);
}

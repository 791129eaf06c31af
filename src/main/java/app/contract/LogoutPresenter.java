/*
 * Presenter on ChangePwdModel and BillNotesView with two argument-free operations.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class LogoutPresenter extends BasePresenter<ChangePwdModel, BillNotesView> {

    public abstract void logout();

    public abstract void clearSession();
}

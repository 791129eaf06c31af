/*
 * Presenter on AccountModel and BillListView; login takes a title and id, and the other two
 * operations take nothing.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<AccountModel, BillListView> {

    public abstract void login(String title, String id);

    public abstract void logout();

    public abstract void clearLogin();
}

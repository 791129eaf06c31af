/*
 * Declares a presenter bound to RegisterModel and GroupDescView; subclasses implement
 * submitAccount and deleteAccount.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class AccountPresenter extends BasePresenter<RegisterModel, GroupDescView> {

    public abstract void submitAccount(String title, String id, int count);

    public abstract void deleteAccount(String id);
}

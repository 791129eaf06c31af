/*
 * Presenter on SearchModel and GroupView with two String-keyed operations.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class UserPresenter extends BasePresenter<SearchModel, GroupView> {

    public abstract void loginUser(String title, String id);

    public abstract void queryUser(String title);
}

/*
 * Presenter on HomeModel and AccountView; checkLogin passes a title and id pair.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class HomePresenter extends BasePresenter<HomeModel, AccountView> {

    public abstract void loadHome();

    public abstract void checkLogin(String title, String id);

    public abstract void showNotice(String id);
}

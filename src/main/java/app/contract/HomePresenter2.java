/*
 * Abstract presenter that pairs HomeApi with HomeView2 and declares a single loadIndex call.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class HomePresenter2 extends BasePresenter<HomeApi, HomeView2> {

    public abstract void loadIndex();
}

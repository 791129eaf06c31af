/*
 * Presenter on WayModel and HomeView; deleteWay pairs an int index with an id.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class WayPresenter extends BasePresenter<WayModel, HomeView> {

    public abstract void loadWays();

    public abstract void deleteWay(int index, String id);
}

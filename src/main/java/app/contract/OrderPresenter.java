/*
 * Presenter on ArchiveModel and RegisterView; submitOrder passes its count as a String.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class OrderPresenter extends BasePresenter<ArchiveModel, RegisterView> {

    public abstract void queryOrders(String id);

    public abstract void submitOrder(String title, String id, String count);
}

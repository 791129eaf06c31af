/*
 * Presenter contract on BillModel and BillAddView; loadBillDetail takes its date range and count
 * as strings.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class BillPresenter extends BasePresenter<BillModel, BillAddView> {

    public abstract void loadBillDetail(String dateStart, String dateEnd, String count);

    public abstract void refreshBill();
}

/*
 * Presenter on JudgeModel and WayView; deleteCash takes an int index beside the String id.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class CashPresenter extends BasePresenter<JudgeModel, WayView> {

    public abstract void deleteCash(String id, int index);

    public abstract void saveCash(String id, String uid);

    public abstract void loadCash();

    public abstract void refreshCash();
}

/*
 * Presenter contract on ChangeModel and PatientListView with three argument-free operations.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class ChangePresenter extends BasePresenter<ChangeModel, PatientListView> {

    public abstract void loadChange();

    public abstract void submitChange();

    public abstract void clearChange();
}

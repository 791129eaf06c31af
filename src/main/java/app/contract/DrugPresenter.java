/*
 * Presenter on ArchiveQueryModel and PatientDetailView whose six abstract operations each take one
 * String id, all required of a concrete subclass.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class DrugPresenter extends BasePresenter<ArchiveQueryModel, PatientDetailView> {
    public abstract void loadHerbs(String id);

    public abstract void deleteHerbs(String id);

    public abstract void queryHerbs(String id);

    public abstract void selectHerbs(String id);

    public abstract void addHerbs(String id);

    public abstract void removeHerbs(String id);
}

/*
 * Abstract presenter that pairs PwdModel with PharmacyView and declares searchPharmacy by type id.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class BasePharmacyPresenter extends BasePresenter<PwdModel, PharmacyView> {

    public abstract void searchPharmacy(String typeId);
}

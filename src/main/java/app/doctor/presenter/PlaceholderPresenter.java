/*
 * Supplies an AppRepository as the form presenter's model and adds no behaviour of its own.
 */
package app.doctor.presenter;

import app.contract.BaseFormPresenter;
import app.model.api.AppRepository;

public class PlaceholderPresenter extends BaseFormPresenter {

    @Override
    public Object getModel() {
        return new AppRepository();
    }

    @Override
    public void destroy() {

    }
}

/*
 * Abstract presenter that pairs ShareModel with BindView and declares a code request for a mobile
 * number and a four-field submit.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class BindPresenter extends BasePresenter<ShareModel, BindView> {

    public abstract void sendCode(String mobile);

    public abstract void submit(String mobile, String code, String pass, String confirm);
}

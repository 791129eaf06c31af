/*
 * Presenter on CaptchaModel and LoginView; register takes three strings and a boolean flag.
 */
package app.contract;

import app.base.BasePresenter;

public abstract class RegisterPresenter extends BasePresenter<CaptchaModel, LoginView> {

    public abstract void sendRegisterCode(String id);

    public abstract void register(String title, String id, String uid, boolean index);

}

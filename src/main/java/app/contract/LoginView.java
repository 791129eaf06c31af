/*
 * View with two argument-free callbacks, vCode and vLogin, that carry no data.
 */
package app.contract;

import app.base.MvpView;

public interface LoginView extends MvpView {

    void vCode();

    void vLogin();
}

/*
 * View with three argument-free callbacks: vCode, vRegister and vFinish.
 */
package app.contract;

import app.base.MvpView;

public interface RegisterView extends MvpView {

    void vCode();

    void vRegister();

    void vFinish();
}

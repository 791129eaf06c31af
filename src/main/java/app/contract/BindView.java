/*
 * View interface that adds two no-argument callbacks, vCode and vSave, to MvpView.
 */
package app.contract;

import app.base.MvpView;

public interface BindView extends MvpView {

    void vCode();

    void vSave();
}

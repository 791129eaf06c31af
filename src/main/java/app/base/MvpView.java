/*
 * Screen contract: supply a presenter, show or hide a wait dialog.
 */
package app.base;

public interface MvpView {
    BasePresenter initPresenter();
    //显示加载进度
    void showWaitDialog(String msg);
    void hideWaitDialog();

}

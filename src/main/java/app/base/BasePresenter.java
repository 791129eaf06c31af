/*
 * Ties a model and a view to one screen: attach fills model from getModel and stores the view,
 * while detach runs the subclass's destroy, clears tracked disposables and drops the view.
 */
package app.base;

import app.DisposableHolder;

public abstract class BasePresenter<M,V> {

    public M model;
    public V view;
    public DisposableHolder helper = new DisposableHolder();

    public abstract Object getModel();

    public abstract void destroy();

    /**
     * 页面创建时连上 Model 和 View
     */
    @SuppressWarnings("unchecked")
    public void attach(V view) {
        model = (M) getModel();
        this.view = view;
    }

    /**
     * 页面销毁时释放请求并断开 View
     */
    public void detach() {
        destroy();
        helper.disposables.clear();
        view = null;
    }


}

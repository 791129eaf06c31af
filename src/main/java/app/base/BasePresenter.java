package app.base;

import app.DisposableHolder;

public abstract class BasePresenter<M,V> {

    public M model;
    public V view;
    public DisposableHolder helper = new DisposableHolder();

    public abstract Object getModel();

    public abstract void destroy();


}

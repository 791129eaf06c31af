/*
 * Holds one final CompositeDisposable, so every subscription added to it is disposed of by a
 * single call on that field.
 */
package app;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 持有一个 Presenter 发起的请求，页面销毁时一并取消
 */
public class DisposableHolder {
    public final CompositeDisposable disposables = new CompositeDisposable();
}

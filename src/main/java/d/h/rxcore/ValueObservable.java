/*
 * Base Observable that adapts a TextView's text into a stream: subscribing emits the current text
 * first and then each change.
 */
package d.h.rxcore;

import d.h.rxcore.text.TextChangeObservable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 序列
 *
 * */
public abstract class ValueObservable<T> extends Observable<T> {

    // 注册文本监听，并先发出当前文本
    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // Subclasses must be TextChangeObservable, or this cast throws ClassCastException.
        TextChangeObservable observable = (TextChangeObservable) this;
        TextChangeObservable.TextChangeListener listener = new TextChangeObservable.TextChangeListener(observable.view, (Observer) observer);
        // The disposable is handed over before the watcher is attached, so the observer can cancel
        // from the start.
        observer.onSubscribe(listener);
        observable.view.addTextChangedListener(listener);
        // The initial text is emitted only after the watcher is registered, so no edit is missed
        // between the two steps.
        observer.onNext((T) observable.view.getText());
    }

}

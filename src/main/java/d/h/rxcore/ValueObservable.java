package d.h.rxcore;

import d.h.rxcore.text.TextChangeObservable;

import e.a.e_2;
import e.a.j_2;

/**
 * 序列
 *
 * */
public abstract class ValueObservable<T> extends e_2<T> {

    // 注册文本监听，并先发出当前文本
    @Override
    public final void g(j_2<? super T> observer) {
        // Every subclass must be a TextChangeObservable, or this cast throws ClassCastException.
        TextChangeObservable observable = (TextChangeObservable) this;
        TextChangeObservable.TextChangeListener listener = new TextChangeObservable.TextChangeListener(observable.view, (j_2) observer);
        observer.onSubscribe(listener);
        observable.view.addTextChangedListener(listener);
        // The current text is sent once the watcher is attached.
        observer.onNext((T) observable.view.getText());
    }

}

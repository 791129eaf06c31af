/*
 * Turns clicks on a View into an Observable that emits Unit.INSTANCE for each click. Subscribing
 * installs a ClickListener as the view's click listener, and disposing clears it.
 */
package d.h.rxcore.view;

import android.view.View;

import d.h.rxcore.util.Unit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ClickObservable extends Observable<Object> {

    public final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // If the subscription is not on the main thread, the rxbinding check reports an error to
        // the observer and returns false, so no listener is installed.
        if (!com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread(observer)) {
            return;
        }

        ClickListener listener = new ClickListener(view, observer);
        // The disposable is passed before the listener goes on the view, so the observer can
        // dispose before any click arrives.
        observer.onSubscribe(listener);
        // A view holds one click listener, so a later subscription replaces this one's listener.
        view.setOnClickListener(listener);
    }

    public static final class ClickListener extends MainThreadDisposable implements View.OnClickListener {

        public final View view;
        public final Observer<? super Object> observer;

        public ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // Clearing the listener stops further clicks from reaching this observer;
            // MainThreadDisposable runs this on the main thread.
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // A click that arrives after disposal is dropped instead of being emitted.
            if (!isDisposed()) {
                observer.onNext(Unit.INSTANCE);
            }
        }
    }

}

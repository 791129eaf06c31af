/*
 * Turns touch events on a View into an Observable of MotionEvent filtered by a predicate.
 * Subscribing sets a TouchListener as the view's touch listener, which emits the matching events.
 * Disposing removes the listener, and so does a predicate failure.
 */
package d.h.rxcore.view;

import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class TouchObservable extends Observable<MotionEvent> {

    public final View view;
    public final Predicate<? super MotionEvent> predicate;

    public TouchObservable(View view, Predicate<? super MotionEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super MotionEvent> observer) {
        // Off the main thread, the check reports an error to the observer and returns false, so
        // the view keeps its current touch listener.
        if (!com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread(observer)) {
            return;
        }

        // Events that pass the caller's predicate are consumed; the rest reach the view.
        TouchListener listener = new TouchListener(view, predicate, observer);
        // The observer receives the disposable before the listener is attached, so it can cancel
        // before the first event.
        observer.onSubscribe(listener);
        // A view holds one touch listener, so subscribing again replaces the previous one.
        view.setOnTouchListener(listener);
    }

    public static final class TouchListener extends MainThreadDisposable implements View.OnTouchListener {

        public final View view;
        public final Predicate<? super MotionEvent> predicate;
        public final Observer<? super MotionEvent> observer;

        public TouchListener(View view, Predicate<? super MotionEvent> predicate, Observer<? super MotionEvent> observer) {
            this.view = view;
            this.predicate = predicate;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // Removing the touch listener lets every event go back to the view's own handling.
            view.setOnTouchListener(null);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // After disposal, every event returns false, so the view handles it as if no listener
            // were set.
            if (!isDisposed()) {
                try {
                    if (predicate.test(event)) {
                        observer.onNext(event);
                        // Returning true tells Android the event is consumed, so the view's own
                        // touch handling does not see it.
                        return true;
                    }
                } catch (Exception e) {
                    // A predicate that throws ends the stream. The error goes to the observer, and
                    // disposing removes the listener, so later events reach only the view.
                    observer.onError(e);
                    dispose();
                }
            }
            // Reached when the listener is disposed, when the predicate returns false, or after an
            // error; in each case the view handles the event.
            return false;
        }

    }

}

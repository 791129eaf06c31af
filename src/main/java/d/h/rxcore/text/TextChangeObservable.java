/*
 * Observable of a TextView's text. ValueObservable's subscribe emits the current text, then
 * attaches a TextChangeListener that forwards each change. Disposing removes the watcher from the
 * view.
 */
package d.h.rxcore.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import d.h.rxcore.ValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextChangeObservable extends ValueObservable<CharSequence> {

    /**
     * The view observed by each subscription; one watcher is added to it per subscriber.
     */
    public final TextView view;

    public TextChangeObservable(TextView view) {
        this.view = view;
    }

    /**
     * TextWatcher that is also the subscription's disposable, so disposing it removes the watcher.
     */
    public static final class TextChangeListener extends MainThreadDisposable implements TextWatcher {

        public final TextView view;
        /**
         * Receives the text reported by onTextChanged until the listener is disposed.
         */
        public final Observer<? super CharSequence> observer;

        public TextChangeListener(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Once disposed, changes are no longer forwarded, even if a text event is already
            // being delivered.
            if (!isDisposed()) {
                // Forwards the CharSequence that onTextChanged receives, which is the view's text
                // after the edit.
                observer.onNext(charSequence);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread, as TextView listener changes
            // require.
            view.removeTextChangedListener(this);
        }

    }

}

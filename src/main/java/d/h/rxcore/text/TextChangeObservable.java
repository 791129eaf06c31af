package d.h.rxcore.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import d.h.rxcore.ValueObservable;

import e.a.j_2;
import e.a.m.a_2;

/**
 * Subscribers first receive the current text, then each change; see ValueObservable.
 */
public final class TextChangeObservable extends ValueObservable<CharSequence> {

    public final TextView view;

    public TextChangeObservable(TextView view) {
        this.view = view;
    }

    public static final class TextChangeListener extends a_2 implements TextWatcher {

        public final TextView view;
        public final j_2<? super CharSequence> observer;

        public TextChangeListener(TextView view, j_2<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!isDisposed()) {
                // The sequence passed here is the whole text after the change, not only the
                // changed span.
                observer.onNext(charSequence);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void a() {
            // TextView keeps a list of watchers, so only this one is removed.
            view.removeTextChangedListener(this);
        }

    }

}

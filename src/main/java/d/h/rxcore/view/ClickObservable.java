package d.h.rxcore.view;

import android.view.View;

import d.h.rxcore.util.Unit;

import e.a.e_2;
import e.a.j_2;
import e.a.m.a_2;

public final class ClickObservable extends e_2<Object> {

    public final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void g(j_2<? super Object> observer) {
        // If this check fails, no listener is set and onSubscribe is never called.
        if (!d.f.a.b.a_2.b(observer)) {
            return;
        }

        ClickListener listener = new ClickListener(view, observer);
        // The observer gets its handle before any click can arrive.
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    public static final class ClickListener extends a_2 implements View.OnClickListener {

        public final View view;
        public final j_2<? super Object> observer;

        public ClickListener(View view, j_2<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void a() {
            // A view keeps one click listener, so this also clears any listener set later.
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!isDisposed()) {
                observer.onNext(Unit.INSTANCE);
            }
        }
    }

}

package d.h.rxcore.view;

import android.view.MotionEvent;
import android.view.View;

import d.h.rxcore.util.Functions;

import e.a.e_2;
import e.a.j_2;
import e.a.m.a_2;
import e.a.p.d_2;

public final class TouchObservable extends e_2<MotionEvent> {

    public final View view;

    public TouchObservable(View view, d_2<? super MotionEvent> predicate) {
        this.view = view;
    }

    @Override
    public void g(j_2<? super MotionEvent> observer) {
        if (!d.f.a.b.a_2.b(observer)) {
            return;
        }

        // With this predicate every event passes, so every touch is consumed while subscribed.
        TouchListener listener = new TouchListener(view, Functions.alwaysTruePredicate, observer);
        observer.onSubscribe(listener);
        view.setOnTouchListener(listener);
    }

    public static final class TouchListener extends a_2 implements View.OnTouchListener {

        public final View view;
        public final d_2<? super MotionEvent> predicate;
        public final j_2<? super MotionEvent> observer;

        public TouchListener(View view, d_2<? super MotionEvent> predicate, j_2<? super MotionEvent> observer) {
            this.view = view;
            this.predicate = predicate;
            this.observer = observer;
        }

        @Override
        public void a() {
            // A view keeps one touch listener; clearing it also drops any listener set later.
            view.setOnTouchListener(null);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isDisposed()) {
                try {
                    // A throwing predicate ends the stream: onError, then dispose, and the event
                    // falls through unconsumed.
                    if (predicate.b(event)) {
                        observer.onNext(event);
                        // Returning true consumes the event, so the view's own touch handling does
                        // not run.
                        return true;
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }

    }

}

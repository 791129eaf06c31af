package app.ui;

import android.view.MotionEvent;

import e.a.p.b_2;

public final class TouchClickConsumer implements b_2{
    public final ClickListener listener;

    @Override
    public final void a(Object t) {
        ClickListener listener = this.listener;
        // Every event fires onClick whatever its action; a non-MotionEvent value throws
        // ClassCastException first.
        MotionEvent event = (MotionEvent) t;

        listener.onClick();
    }

    public TouchClickConsumer(ClickListener listener) {
        this.listener = listener;
    }
}

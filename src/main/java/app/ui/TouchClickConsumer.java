/*
 * Turns each emitted value, cast to MotionEvent, into a click. The cast throws if a value of any
 * other type arrives.
 */
package app.ui;

import android.view.MotionEvent;

import io.reactivex.functions.Consumer;

public final class TouchClickConsumer implements Consumer{
    public final ClickListener listener;

    @Override
    public final void accept(Object t) {
        ClickListener listener = this.listener;
        MotionEvent event = (MotionEvent) t;

        listener.onClick();
    }

    public TouchClickConsumer(ClickListener listener) {
        this.listener = listener;
    }
}

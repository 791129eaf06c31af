package app.ui;

import e.a.p.b_2;

/**
 * Forwards every value passed to a() to onClick, ignoring the value itself.
 */
public final class ClickConsumer implements b_2{
    public final ClickListener listener;

    @Override
    public final void a(Object t) {
        this.listener.onClick();
    }

    public ClickConsumer(ClickListener listener) {
        this.listener = listener;
    }
}

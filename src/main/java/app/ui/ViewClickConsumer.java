package app.ui;

import e.a.p.b_2;

/**
 * Adapts a() to ClickListener; the received value is ignored.
 */
public final class ViewClickConsumer implements b_2{
    public final ClickListener listener;

    @Override
    public final void a(Object t) {
        this.listener.onClick();
    }

    public ViewClickConsumer(ClickListener listener) {
        this.listener = listener;
    }

}

package app.ui;

import io.reactivex.functions.Consumer;

/**
 * Adapts accept() to ClickListener; the received value is ignored.
 */
public final class ViewClickConsumer implements Consumer{
    public final ClickListener listener;

    @Override
    public final void accept(Object t) {
        this.listener.onClick();
    }

    public ViewClickConsumer(ClickListener listener) {
        this.listener = listener;
    }

}

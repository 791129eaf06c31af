package app.ui;

import io.reactivex.functions.Consumer;

/**
 * Forwards every value passed to accept() to onClick, ignoring the value itself.
 */
public final class ClickConsumer implements Consumer{
    public final ClickListener listener;

    @Override
    public final void accept(Object t) {
        this.listener.onClick();
    }

    public ClickConsumer(ClickListener listener) {
        this.listener = listener;
    }
}

package app.ui;

import io.reactivex.functions.Consumer;

/**
 * Each accept() call triggers onClick once; the argument is not used.
 */
public final class ItemClickConsumer implements Consumer{
    public final ClickListener listener;

    @Override
    public final void accept(Object t) {
        this.listener.onClick();
    }

    public ItemClickConsumer(ClickListener listener) {
        this.listener = listener;
    }

}

package app.ui;

import e.a.p.b_2;

/**
 * Each a() call triggers onClick once; the argument is not used.
 */
public final class ItemClickConsumer implements b_2{
    public final ClickListener listener;

    @Override
    public final void a(Object t) {
        this.listener.onClick();
    }

    public ItemClickConsumer(ClickListener listener) {
        this.listener = listener;
    }

}

package d.i.app.judge;

import d.d.a.a.a.d_2;

import d.i.app.ui.ClickListener;

public final class DeleteItemClick extends Object implements ClickListener {
    public final JudgeTableAdapter2 adapter;
    public final d_2 holder;

    public DeleteItemClick(JudgeTableAdapter2 adapter, d_2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick() {
        int position = holder.g();
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        // Later items shift up by one; this rebinds them. Removing index 1 of 5 rebinds indices 1
        // to 3.
        adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
    }
}

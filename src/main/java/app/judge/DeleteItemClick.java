/*
 * Click handler that removes one row from a JudgeTableEditAdapter's list at the holder's current
 * layout position and notifies the RecyclerView of the removal.
 */
package app.judge;

import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.ClickListener;

public final class DeleteItemClick extends Object implements ClickListener {
    public final JudgeTableEditAdapter adapter;
    public final BaseViewHolder holder;

    public DeleteItemClick(JudgeTableEditAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick() {
        // The position is read when the click happens, so it follows rows that moved after this
        // handler was bound.
        int position = holder.getLayoutPosition();
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound. For example, removing index 2 of 5
        // leaves size 4 and rebinds positions 2 and 3.
        adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
    }
}

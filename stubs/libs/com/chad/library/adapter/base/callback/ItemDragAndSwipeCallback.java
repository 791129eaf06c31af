// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central), written from the app's calls.
package com.chad.library.adapter.base.callback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/** ItemTouchHelper callback that hands drags of data rows to the draggable adapter. */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter<?, ?> adapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() < 0) return 0;
        boolean grid = recyclerView.getLayoutManager() instanceof GridLayoutManager;
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | (grid ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0), 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Any data row accepts the drop here, and the move is made at once; the library's callback
        // only allows a target of the source's view type and moves the item in onMoved.
        if (target.getItemViewType() < 0) return false;
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) adapter.onItemDragStart(holder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        adapter.onItemDragEnd(holder);
    }
}

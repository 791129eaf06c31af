/*
 * Gives drag-and-swipe lists the same footer setup and the same convert split as the plain list
 * adapter, built on the library's draggable adapter. Here setEvent is abstract as well.
 * bindDraggable joins a RecyclerView to an adapter through an ItemDragAndSwipeCallback and an
 * ItemTouchHelper. It then turns on dragging from a handle view and registers the public drag
 * listener field. That listener field is empty by default and can be replaced before binding.
 */
package app.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import app.widget.LoadMoreView;

import java.util.List;

public abstract class DraggableListAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {
    /**
     * Read once inside bindDraggable, so a replacement listener has to be assigned before that
     * call to take effect.
     */
    public OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
        }
    };

    public OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {

        }
    };

    public DraggableListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        init();
    }

    private void init() {
        setLoadMoreView(new LoadMoreView());
        setEnableLoadMore(true);
        openLoadAnimation();
    }

    public abstract void setViewData(BaseViewHolder helper, T item, int position);

    public abstract void setEvent(BaseViewHolder helper, T item, int position);

    @Override
    public void convert(BaseViewHolder holper, T item) {
        setViewData(holper, item, holper.getLayoutPosition());
        setEvent(holper, item, holper.getLayoutPosition());
    }

    /**
     * Jumps the view straight to the start scale on both axes, then animates to end over 100 ms
     * with no delay; for example animScale(v, 1f, 1.2f) grows the view by a fifth.
     */
    public void animScale(View view, float start, float end) {
        view.setScaleX(start);
        view.setScaleY(start);
        view.animate()
                .scaleX(end)
                .scaleY(end)
                .setStartDelay(0)
                .setDuration(100)
                .start();
    }

    /**
     * The ItemTouchHelper must be attached before enableDragItem, which uses it to start drags
     * from the view with dragViewId. enableDragItem and setOnItemDragListener act on this adapter,
     * not on dragAdapter, so the two are normally the same object.
     */
    public void bindDraggable(RecyclerView recyclerView, BaseItemDraggableAdapter<T, BaseViewHolder> dragAdapter, int dragViewId, boolean defaultToggleViewSelected) {
        recyclerView.setAdapter(dragAdapter);
        ItemDragAndSwipeCallback dragCallback = new ItemDragAndSwipeCallback(dragAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        // 将ItemTouchHelper绑定到RecyclerView
        itemTouchHelper.attachToRecyclerView(recyclerView);
        enableDragItem(itemTouchHelper, dragViewId, defaultToggleViewSelected);
        setOnItemDragListener(onItemDragListener);
    }
}

package app.adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.tellador.doctor.R;

import app.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class DraggableListAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {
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
        setViewData(holper, item, holper.g());
        setEvent(holper, item, holper.g());
    }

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

    public void bindDraggable(RecyclerView recyclerView, BaseItemDraggableAdapter<T, BaseViewHolder> dragAdapter, int dragViewId, boolean defaultToggleViewSelected) {
        recyclerView.setAdapter(dragAdapter);
        ItemDragAndSwipeCallback dragCallback = new ItemDragAndSwipeCallback(dragAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        // 将ItemTouchHelper绑定到RecyclerView
        RecyclerView attachedView = itemTouchHelper.mRecyclerView;
        if (attachedView != recyclerView) {
            if (attachedView != null) {
                // 解除与原RecyclerView的绑定
                attachedView.removeItemDecoration(itemTouchHelper);
                RecyclerView oldView = itemTouchHelper.mRecyclerView;
                RecyclerView.OnItemTouchListener touchListener = itemTouchHelper.mOnItemTouchListener;
                oldView.mOnItemTouchListeners.remove(touchListener);
                if (oldView.y == touchListener) {
                    oldView.y = null;
                }
                List<RecyclerView.OnChildAttachStateChangeListener> attachListeners = itemTouchHelper.mRecyclerView.mOnChildAttachStateListeners;
                if (attachListeners != null) {
                    attachListeners.remove(itemTouchHelper);
                }
                for (int index = itemTouchHelper.mRecoverAnimations.size() - 1; index >= 0; index--) {
                    ItemTouchHelper.RecoverAnimation recoverAnimation = itemTouchHelper.mRecoverAnimations.get(0);
                    recoverAnimation.mValueAnimator.cancel();
                    itemTouchHelper.mCallback.clearView(itemTouchHelper.mRecyclerView, recoverAnimation.mViewHolder);
                }
                itemTouchHelper.mRecoverAnimations.clear();
                itemTouchHelper.mOverdrawChild = null;
                itemTouchHelper.mOverdrawChildPosition = -1;
                VelocityTracker velocityTracker = itemTouchHelper.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = itemTouchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    itemTouchHelper.mItemTouchHelperGestureListener = null;
                }
                if (itemTouchHelper.mGestureDetector != null) {
                    itemTouchHelper.mGestureDetector = null;
                }
            }
            itemTouchHelper.mRecyclerView = recyclerView;
            Resources resources = recyclerView.getResources();
            itemTouchHelper.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            itemTouchHelper.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            itemTouchHelper.mSlop = ViewConfiguration.get(itemTouchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
            itemTouchHelper.mRecyclerView.addItemDecoration(itemTouchHelper);
            RecyclerView newView = itemTouchHelper.mRecyclerView;
            RecyclerView.OnItemTouchListener touchListener = itemTouchHelper.mOnItemTouchListener;
            newView.mOnItemTouchListeners.add(touchListener);
            RecyclerView targetView = itemTouchHelper.mRecyclerView;
            if (targetView.mOnChildAttachStateListeners == null) {
                targetView.mOnChildAttachStateListeners = new ArrayList<>();
            }
            targetView.mOnChildAttachStateListeners.add(itemTouchHelper);
            itemTouchHelper.mItemTouchHelperGestureListener = itemTouchHelper.new ItemTouchHelperGestureListener();
            itemTouchHelper.mGestureDetector = new GestureDetectorCompat(itemTouchHelper.mRecyclerView.getContext(), itemTouchHelper.mItemTouchHelperGestureListener);
        }
        enableDragItem(itemTouchHelper, dragViewId, defaultToggleViewSelected);
        setOnItemDragListener(onItemDragListener);
    }
}

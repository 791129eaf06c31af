/*
 * Click handler that swaps a question with the one above it in a JudgeTableEditAdapter. If the
 * question is already first, it shows a toast instead.
 */
package app.judge;

import com.tellador.doctor.bean.JudgeTableBean;

import com.chad.library.adapter.base.BaseViewHolder;

import com.common.toast.util.ToastUtils;

import app.ui.ClickListener;

public final class MoveUpClick extends Object implements ClickListener {
    public final JudgeTableEditAdapter adapter;
    public final BaseViewHolder holder;
    public final JudgeTableBean item;

    public MoveUpClick(JudgeTableEditAdapter adapter, BaseViewHolder holder, JudgeTableBean item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick() {
        int position = holder.getLayoutPosition();
        // Position 0 cannot move up. For example, position 2 swaps with position 1.
        if (position > 0) {
            int previous = position - 1;
            JudgeTableBean previousItem = (JudgeTableBean) adapter.getItem(previous);
            // The bound bean goes to the previous slot, and the bean that was there moves down
            // into the current slot.
            adapter.setData(previous, item);
            adapter.setData(position, previousItem);
            // The range starts at the upper index and covers two rows, positions 1 and 2 in the
            // example, so both rebind.
            adapter.notifyItemRangeChanged(previous, 2);
        } else {
            ToastUtils.show("该题已位于最顶部");
        }
    }
}

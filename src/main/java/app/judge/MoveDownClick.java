/*
 * Click handler that swaps a question with the one below it in a JudgeTableEditAdapter. If the
 * question is already last, it shows a toast instead.
 */
package app.judge;

import com.tellador.doctor.bean.JudgeTableBean;

import com.chad.library.adapter.base.BaseViewHolder;

import com.common.toast.util.ToastUtils;

import app.ui.ClickListener;

public final class MoveDownClick extends Object implements ClickListener {
    public final JudgeTableEditAdapter adapter;
    public final BaseViewHolder holder;
    public final JudgeTableBean item;

    public MoveDownClick(JudgeTableEditAdapter adapter, BaseViewHolder holder, JudgeTableBean item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick() {
        int position = holder.getLayoutPosition();
        // The last row is at size minus 1, so it cannot move down. For example, with 5 rows,
        // position 3 swaps with 4, while position 4 gets the toast.
        if (position < adapter.getData().size() - 1) {
            int next = position + 1;
            JudgeTableBean nextItem = (JudgeTableBean) adapter.getItem(next);
            // The bean captured at bind time is written to the next slot, and the next bean is
            // written to the current slot.
            adapter.setData(next, item);
            adapter.setData(position, nextItem);
            // Rebinds both swapped rows, positions 3 and 4 in the example, so their number labels
            // and content refresh.
            adapter.notifyItemRangeChanged(position, 2);
        } else {
            ToastUtils.show("该题已位于最底部");
        }
    }
}

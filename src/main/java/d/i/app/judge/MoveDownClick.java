package d.i.app.judge;

import com.tellador.doctor.bean.JudgeTableBean;

import d.d.a.a.a.d_2;

import d.f.a.b.a_2;

import d.i.app.ui.ClickListener;

public final class MoveDownClick extends Object implements ClickListener {
    public final JudgeTableAdapter2 adapter;
    public final d_2 holder;
    public final JudgeTableBean item;

    public MoveDownClick(JudgeTableAdapter2 adapter, d_2 holder, JudgeTableBean item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick() {
        int position = holder.g();
        // The last index cannot move down; the user gets a notice instead.
        if (position < adapter.getData().size() - 1) {
            int next = position + 1;
            JudgeTableBean nextItem = (JudgeTableBean) adapter.getItem(next);
            // item must be the entry now at position, or the swap copies one entry twice and loses
            // another.
            adapter.setData(next, item);
            adapter.setData(position, nextItem);
            adapter.notifyItemRangeChanged(position, 2);
        } else {
            a_2.x("该题已位于最底部");
        }
    }
}

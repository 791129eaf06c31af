/*
 * Click handler that opens JudgeSubjectEditActivity through its Companion.newInstance. It passes
 * the row's layout position, the bean captured when the row was bound, and the adapter's activity.
 */
package app.judge;

import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.view.activity.judgeTable.JudgeSubjectEditActivity;

import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.ClickListener;

public final class EditItemClick extends Object implements ClickListener {
    public final JudgeTableEditAdapter adapter;
    public final BaseViewHolder holder;
    public final JudgeTableBean item;

    public EditItemClick(JudgeTableEditAdapter adapter, BaseViewHolder holder, JudgeTableBean item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick() {
        // The layout position is read at click time, not at bind time, so it matches the row's
        // place after any moves or deletions.
        JudgeSubjectEditActivity.Companion.newInstance(holder.getLayoutPosition(), item, adapter.activity);
    }
}

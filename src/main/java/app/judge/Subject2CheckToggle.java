/*
 * Click handler for a multi-choice option: it flips the option's checked flag and rebinds only
 * that option's row in its Subject2CheckAdapter.
 */
package app.judge;

import com.tellador.doctor.bean.JudgeTableBean;

import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.ClickListener;

public class Subject2CheckToggle extends Object implements ClickListener {
    public final JudgeTableCheckAdapter.Subject2CheckAdapter adapter;
    public final JudgeTableBean.JudgeTableItem item;
    public final BaseViewHolder myViewHolder;

    public Subject2CheckToggle(JudgeTableCheckAdapter.Subject2CheckAdapter adapter, JudgeTableBean.JudgeTableItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.myViewHolder = holder;
    }

    @Override
    public void onClick() {
        item.setChecked(!item.isChecked());
        // The position is read at click time, so the row rebound is the one the holder now shows.
        adapter.notifyItemChanged(this.myViewHolder.getLayoutPosition());
    }
}

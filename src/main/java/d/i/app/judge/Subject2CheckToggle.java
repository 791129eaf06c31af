package d.i.app.judge;

import com.tellador.doctor.bean.JudgeTableBean;

import d.d.a.a.a.d_2;

import d.i.app.ui.ClickListener;

public class Subject2CheckToggle extends Object implements ClickListener {
    public final JudgeTableCheckAdapter.Subject2CheckAdapter adapter;
    public final JudgeTableBean.JudgeTableItem item;
    public final d_2 myViewHolder;

    public Subject2CheckToggle(JudgeTableCheckAdapter.Subject2CheckAdapter adapter, JudgeTableBean.JudgeTableItem item, d_2 holder) {
        this.adapter = adapter;
        this.item = item;
        this.myViewHolder = holder;
    }

    @Override
    public void onClick() {
        // This flips only this option, so several can be checked at once; only its own row is
        // redrawn.
        item.setChecked(!item.isChecked());
        adapter.notifyItemChanged(this.myViewHolder.g());
    }
}

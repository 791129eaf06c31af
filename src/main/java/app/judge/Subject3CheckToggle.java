/*
 * Click handler that keeps single-choice behaviour in a Subject3CheckAdapter. Checking an option
 * clears the first option already checked and rebinds both rows. Clicking an option that is
 * already checked unchecks it.
 */
package app.judge;

import com.tellador.doctor.bean.JudgeTableBean;

import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.ClickListener;

import java.util.List;

public class Subject3CheckToggle extends Object implements ClickListener {
    public final JudgeTableCheckAdapter.Subject3CheckAdapter adapter;
    public final JudgeTableBean.JudgeTableItem item;
    public final BaseViewHolder myViewHolder;

    public Subject3CheckToggle(JudgeTableCheckAdapter.Subject3CheckAdapter adapter, JudgeTableBean.JudgeTableItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.myViewHolder = holder;
    }

    @Override
    public void onClick() {
        // The index stays 0 when no other option was checked, so in that case row 0 is rebound
        // along with the clicked row.
        int index = 0;
        if (!item.isChecked()) {
            // 单选：取消之前选中的项
            List<JudgeTableBean.JudgeTableItem> data = adapter.getData();
            // The loop stops at the first checked option found, because single choice allows at
            // most one.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    data.get(i).setChecked(false);
                    index = i;
                    break;
                }
            }
            item.setChecked(true);
            // Example: with options 0 to 3, option 1 checked and option 3 clicked, option 1 is
            // cleared and index becomes 1. Option 3 is then set, and rows 1 and 3 are rebound.
            adapter.notifyItemChanged(index);
            adapter.notifyItemChanged(myViewHolder.getLayoutPosition());
        } else {
            // Unchecking changes only the item's flag and leaves the other options as they are, so
            // no option stays selected.
            item.setChecked(false);
        }
    }
}

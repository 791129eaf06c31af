/*
 * Multi-type adapter that lays out JudgeTableBean questions like JudgeTableAdapter, but with
 * option handlers. Each option row registers a click handler through ShareHelper.observeClicks.
 * Type 2 options use Subject2CheckToggle, which flips each option on its own. Type 1 options use
 * Subject3CheckToggle, which keeps a single selection. Type 3 shows the stored response as it is.
 * Toggles change the checked flag on the JudgeTableItem objects and rebind the affected option
 * rows.
 */
package app.judge;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.network.client.ShareHelper;

import app.adapter.BaseListAdapter;

import java.util.List;

public class JudgeTableCheckAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Option grid for type 2 questions; each option toggles on its own, so several can be checked.
     */
    public static class Subject2CheckAdapter extends BaseListAdapter {
        
        public Subject2CheckAdapter(int layoutResId) {
            super(layoutResId);
        }
        
        @Override
        public void setViewData(BaseViewHolder baseViewHolder, Object obj, int i) {
            JudgeTableBean.JudgeTableItem item = (JudgeTableBean.JudgeTableItem) obj;
            baseViewHolder.setText(R.id.item_subject_2_check, item.getTitle());
            baseViewHolder.setChecked(R.id.item_subject_2_check, item.isChecked());
            baseViewHolder.setEnabled(R.id.item_subject_2_check, false);
            // Each bind registers a fresh Subject2CheckToggle that holds this adapter, the bound
            // item and its holder, so the click updates the bound item and rebinds its own row.
            ShareHelper.observeClicks(baseViewHolder.getView(R.id.item_subject_2_check), new Subject2CheckToggle(this, item, baseViewHolder));
            baseViewHolder.itemView.setTag(baseViewHolder);
        }
    }

    /**
     * Option grid for type 1 questions; its toggle clears any other checked option, so it keeps at
     * most one selection.
     */
    public static class Subject3CheckAdapter extends BaseListAdapter {
        
        public Subject3CheckAdapter(int layoutResId) {
            super(layoutResId);
        }
        
        @Override
        public void setViewData(BaseViewHolder baseViewHolder, Object obj, int i) {
            JudgeTableBean.JudgeTableItem item = (JudgeTableBean.JudgeTableItem) obj;
            baseViewHolder.setText(R.id.item_subject_3_check, item.getTitle());
            baseViewHolder.setChecked(R.id.item_subject_3_check, item.isChecked());
            baseViewHolder.setEnabled(R.id.item_subject_3_check, false);
            // Unlike the other option adapters, this one does not tag itemView with its holder.
            ShareHelper.observeClicks(baseViewHolder.getView(R.id.item_subject_3_check), new Subject3CheckToggle(this, item, baseViewHolder));
        }
    }

    /**
     * Types 1 and 2 use the grid layout item_judge_table_1; type 3 uses the input layout
     * item_judge_table_2.
     */
    public JudgeTableCheckAdapter(List<JudgeTableBean> list) {
        super(list);
        addItemType(1, R.layout.item_judge_table_1);
        addItemType(2, R.layout.item_judge_table_1);
        addItemType(3, R.layout.item_judge_table_2);
    }

    /**
     * Binds a question row by item type, then applies the styling shared by all rows after the
     * switch.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        JudgeTableBean judgeTableBean = (JudgeTableBean) obj;
        switch (judgeTableBean.getItemType()) {
            case 1:
                // Shows the question number as layout position plus one, so position 4 shows 第5题.
                baseViewHolder.setText(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.getLayoutPosition() + 1).append("题").toString());
                baseViewHolder.setText(R.id.item_judge_title, judgeTableBean.getTitle());
                RecyclerView subject3RecyclerView = (RecyclerView) baseViewHolder.getView(R.id.item_judge_recyclerView);
                // The grid layout manager and option adapter are rebuilt on every bind, so a
                // recycled holder never shows options from its previous bean.
                subject3RecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                subject3RecyclerView.setNestedScrollingEnabled(false);
                // Type 1 gets the single-choice Subject3CheckAdapter with the subject_3 option
                // layout.
                Subject3CheckAdapter subject3CheckAdapter = new Subject3CheckAdapter(R.layout.item_judge_table_subject_3);
                subject3CheckAdapter.addData(judgeTableBean.getList());
                subject3RecyclerView.setAdapter(subject3CheckAdapter);
                break;
            case 2:
                baseViewHolder.setText(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.getLayoutPosition() + 1).append("题").toString());
                baseViewHolder.setText(R.id.item_judge_title, judgeTableBean.getTitle());
                RecyclerView subject2RecyclerView = (RecyclerView) baseViewHolder.getView(R.id.item_judge_recyclerView);
                subject2RecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                subject2RecyclerView.setNestedScrollingEnabled(false);
                // Type 2 gets the multi-choice Subject2CheckAdapter with the subject_2 option
                // layout.
                Subject2CheckAdapter subject2CheckAdapter = new Subject2CheckAdapter(R.layout.item_judge_table_subject_2);
                subject2CheckAdapter.addData(judgeTableBean.getList());
                subject2RecyclerView.setAdapter(subject2CheckAdapter);
                break;
            case 3:
                baseViewHolder.setText(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.getLayoutPosition() + 1).append("题").toString());
                baseViewHolder.setText(R.id.item_judge_title, judgeTableBean.getTitle());
                // The response is set as it is; unlike JudgeTableAdapter, no placeholder is shown
                // for an empty answer.
                baseViewHolder.setText(R.id.item_judge_input, judgeTableBean.getResponse());
                baseViewHolder.setEnabled(R.id.item_judge_input, false);
                break;
        }
        // Shared for all types: the divider is set to white, and the up, down, edit and delete
        // controls are hidden with setGone(id, false).
        baseViewHolder.setBackgroundRes(R.id.item_judge_line2, R.color.white);
        baseViewHolder.setGone(R.id.item_judge_up, false);
        baseViewHolder.setGone(R.id.item_judge_down, false);
        baseViewHolder.setGone(R.id.item_judge_edit, false);
        baseViewHolder.setGone(R.id.item_judge_del, false);
    }
}

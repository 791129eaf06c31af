/*
 * Multi-type RecyclerView adapter that shows a list of JudgeTableBean questions read-only. Types 1
 * and 2 share one layout, whose nested two-column grid lists the question's options through
 * Subject3Adapter or Subject2Adapter. Type 3 uses a text layout that shows the written response.
 * Every row gets a white divider, and its up, down, edit and delete controls are hidden.
 */
package app.judge;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;

import java.util.List;

// 量表
public class JudgeTableAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Binds one question row, choosing the content by getItemType(); the shared styling after the
     * switch runs for every type.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        JudgeTableBean judgeTableBean = (JudgeTableBean) obj;
        switch (judgeTableBean.getItemType()) {
            case 1:
                // The question number is the layout position plus one, so the row at position 0
                // shows 第1题.
                baseViewHolder.setText(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.getLayoutPosition() + 1).append("题").toString());
                baseViewHolder.setText(R.id.item_judge_title, judgeTableBean.getTitle());
                // A new GridLayoutManager and option adapter are created on each bind, so a
                // recycled holder always gets a fresh nested list for the current bean.
                RecyclerView subject3RecyclerView = (RecyclerView) baseViewHolder.getView(R.id.item_judge_recyclerView);
                subject3RecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                // Nested scrolling is turned off so the inner grid does not scroll on its own
                // inside the outer list.
                subject3RecyclerView.setNestedScrollingEnabled(false);
                // Type 1 uses Subject3Adapter with the item_judge_table_subject_3 option layout;
                // type 2 below uses the subject_2 pair.
                Subject3Adapter subject3Adapter = new Subject3Adapter(R.layout.item_judge_table_subject_3);
                subject3Adapter.addData(judgeTableBean.getList());
                subject3RecyclerView.setAdapter(subject3Adapter);
                break;
            case 2:
                baseViewHolder.setText(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.getLayoutPosition() + 1).append("题").toString());
                baseViewHolder.setText(R.id.item_judge_title, judgeTableBean.getTitle());
                RecyclerView subject2RecyclerView = (RecyclerView) baseViewHolder.getView(R.id.item_judge_recyclerView);
                subject2RecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                subject2RecyclerView.setNestedScrollingEnabled(false);
                Subject2Adapter subject2Adapter = new Subject2Adapter(R.layout.item_judge_table_subject_2);
                subject2Adapter.addData(judgeTableBean.getList());
                subject2RecyclerView.setAdapter(subject2Adapter);
                break;
            case 3:
                baseViewHolder.setText(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.getLayoutPosition() + 1).append("题").toString());
                baseViewHolder.setText(R.id.item_judge_title, judgeTableBean.getTitle());
                // When AppUtils.isEmpty reports the response as empty, the placeholder "该题未解答" is
                // shown instead.
                baseViewHolder.setText(R.id.item_judge_input, AppUtils.isEmpty(judgeTableBean.getResponse()) ? "该题未解答" : judgeTableBean.getResponse());
                // The answer field is disabled, so the response can be shown but not edited here.
                baseViewHolder.setEnabled(R.id.item_judge_input, false);
                break;
        }
        // These run after the switch for every row: the divider is set to white, and setGone with
        // false hides each of the four row controls.
        baseViewHolder.setBackgroundRes(R.id.item_judge_line2, R.color.white);
        baseViewHolder.setGone(R.id.item_judge_up, false);
        baseViewHolder.setGone(R.id.item_judge_down, false);
        baseViewHolder.setGone(R.id.item_judge_edit, false);
        baseViewHolder.setGone(R.id.item_judge_del, false);
    }

    // 题型 1 的选项列表（只读）
    public static class Subject3Adapter extends BaseListAdapter {
        public Subject3Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void setViewData(BaseViewHolder baseViewHolder, Object obj, int i) {
            JudgeTableBean.JudgeTableItem item = (JudgeTableBean.JudgeTableItem) obj;
            baseViewHolder.setText(R.id.item_subject_3_check, item.getTitle());
            baseViewHolder.setChecked(R.id.item_subject_3_check, item.isChecked());
            baseViewHolder.setEnabled(R.id.item_subject_3_check, false);
            baseViewHolder.itemView.setTag(baseViewHolder);
        }
    }

    // 题型 2 的选项列表（只读）
    public static class Subject2Adapter extends BaseListAdapter {
        public Subject2Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void setViewData(BaseViewHolder baseViewHolder, Object obj, int i) {
            JudgeTableBean.JudgeTableItem item = (JudgeTableBean.JudgeTableItem) obj;
            baseViewHolder.setText(R.id.item_subject_2_check, item.getTitle());
            baseViewHolder.setChecked(R.id.item_subject_2_check, item.isChecked());
            baseViewHolder.setEnabled(R.id.item_subject_2_check, false);
            baseViewHolder.itemView.setTag(baseViewHolder);
        }
    }

    /**
     * Types 1 and 2 both map to item_judge_table_1, which holds the nested grid; type 3 maps to
     * item_judge_table_2, which holds the input field.
     */
    public JudgeTableAdapter(List<JudgeTableBean> list) {
        super(list);
        addItemType(2, R.layout.item_judge_table_1);
        addItemType(1, R.layout.item_judge_table_1);
        addItemType(3, R.layout.item_judge_table_2);
    }
}

package d.i.app.judge;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;

import d.d.a.a.a.b_2;
import d.d.a.a.a.d_2;

import d.j.app.AppUtils;
import app.adapter.BaseListAdapter;

import java.util.List;

// 量表
public class JudgeTableAdapter extends b_2 {

    @Override
    public void convert(d_2 baseViewHolder, Object obj) {
        JudgeTableBean judgeTableBean = (JudgeTableBean) obj;
        switch (judgeTableBean.getItemType()) {
            case 1:
                // The shown number is the list index plus one, e.g. index 0 shows 第1题, not a
                // stored question number.
                baseViewHolder.D(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.g() + 1).append("题").toString());
                baseViewHolder.D(R.id.item_judge_title, judgeTableBean.getTitle());
                // Type 1 uses the subject 3 adapter and layout; type 2 below uses subject 2.
                RecyclerView subject3RecyclerView = (RecyclerView) baseViewHolder.y(R.id.item_judge_recyclerView);
                // Options sit in a two-column grid; a new manager and adapter are built on every
                // bind.
                subject3RecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                // Keeps this inner grid out of nested scrolling with its parent.
                subject3RecyclerView.setNestedScrollingEnabled(false);
                Subject3Adapter subject3Adapter = new Subject3Adapter(R.layout.item_judge_table_subject_3);
                subject3Adapter.addData(judgeTableBean.getList());
                subject3RecyclerView.setAdapter(subject3Adapter);
                break;
            case 2:
                baseViewHolder.D(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.g() + 1).append("题").toString());
                baseViewHolder.D(R.id.item_judge_title, judgeTableBean.getTitle());
                RecyclerView subject2RecyclerView = (RecyclerView) baseViewHolder.y(R.id.item_judge_recyclerView);
                subject2RecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                subject2RecyclerView.setNestedScrollingEnabled(false);
                Subject2Adapter subject2Adapter = new Subject2Adapter(R.layout.item_judge_table_subject_2);
                subject2Adapter.addData(judgeTableBean.getList());
                subject2RecyclerView.setAdapter(subject2Adapter);
                break;
            case 3:
                baseViewHolder.D(R.id.item_judge_title_num, new StringBuilder().append("第").append(baseViewHolder.g() + 1).append("题").toString());
                baseViewHolder.D(R.id.item_judge_title, judgeTableBean.getTitle());
                // A blank answer shows 该题未解答 instead of empty text.
                baseViewHolder.D(R.id.item_judge_input, AppUtils.isEmpty(judgeTableBean.getResponse()) ? "该题未解答" : judgeTableBean.getResponse());
                baseViewHolder.B(R.id.item_judge_input, false);
                break;
        }
        // These run for every type, including any type the switch does not list.
        baseViewHolder.z(R.id.item_judge_line2, R.color.white);
        baseViewHolder.C(R.id.item_judge_up, false);
        baseViewHolder.C(R.id.item_judge_down, false);
        baseViewHolder.C(R.id.item_judge_edit, false);
        baseViewHolder.C(R.id.item_judge_del, false);
    }

    // 题型 1 的选项列表（只读）
    public static class Subject3Adapter extends BaseListAdapter {
        public Subject3Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void setViewData(d_2 baseViewHolder, Object obj, int i) {
            // Items from getList must be JudgeTableItem, or this cast throws.
            JudgeTableBean.JudgeTableItem item = (JudgeTableBean.JudgeTableItem) obj;
            baseViewHolder.D(R.id.item_subject_3_check, item.getTitle());
            baseViewHolder.A(R.id.item_subject_3_check, item.isChecked());
            baseViewHolder.B(R.id.item_subject_3_check, false);
            baseViewHolder.b.setTag(baseViewHolder);
        }
    }

    // 题型 2 的选项列表（只读）
    public static class Subject2Adapter extends BaseListAdapter {
        public Subject2Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void setViewData(d_2 baseViewHolder, Object obj, int i) {
            JudgeTableBean.JudgeTableItem item = (JudgeTableBean.JudgeTableItem) obj;
            baseViewHolder.D(R.id.item_subject_2_check, item.getTitle());
            baseViewHolder.A(R.id.item_subject_2_check, item.isChecked());
            baseViewHolder.B(R.id.item_subject_2_check, false);
            baseViewHolder.b.setTag(baseViewHolder);
        }
    }

    /**
     * Types 1 and 2 get the same layout, so it must hold the nested grid used by both.
     */
    public JudgeTableAdapter(List<JudgeTableBean> list) {
        super(list);
        a(2, R.layout.item_judge_table_1);
        a(1, R.layout.item_judge_table_1);
        a(3, R.layout.item_judge_table_2);
    }
}

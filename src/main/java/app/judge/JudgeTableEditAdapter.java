/*
 * Binds a list of JudgeTableBean questions into a multi-type RecyclerView list. Types 1 and 2
 * share one layout: a numbered title over a nested two-column grid of the question's options,
 * filled by SubjectThreeAdapter or SubjectTwoAdapter. Type 3 uses a second layout with only the
 * numbered title. Every row, whatever its type, gets up, down, edit and delete buttons. Their
 * clicks go to MoveUpClick, MoveDownClick, EditItemClick and DeleteItemClick, each given this
 * adapter and the row's holder.
 */
package app.judge;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;

import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseActivity;
import app.network.client.ShareHelper;
import module.text.format.util.ResultUtils;

import java.util.List;

public class JudgeTableEditAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter {

    /**
     * Both column adapters are replaced each time a row of their type is bound. Each field
     * therefore holds only the adapter of the row bound last, not one per question.
     */
    public SubjectTwoAdapter twoColumnAdapter;
    public SubjectThreeAdapter threeColumnAdapter;
    public BaseActivity activity;

    public JudgeTableEditAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_judge_table_1);
        addItemType(2, R.layout.item_judge_table_1);
        addItemType(3, R.layout.item_judge_table_2);
    }


    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object item) {

        // The cast requires every list item to be a JudgeTableBean. A bean whose type is outside 1
        // to 3 skips the switch and gets only the click bindings below.
        JudgeTableBean bean = (JudgeTableBean) item;
        switch (bean.getItemType()) {
            case 1:
                // The number shown is helper.getLayoutPosition() plus one, so 0 is shown as "第1题" and 4 as "第5题".
                helper.setText(R.id.item_judge_title_num,
                               ResultUtils.
                                       newBuilder("第").
                                       append(helper.getLayoutPosition() + 1)
                                       .append("题")
                                       .toString());

                helper.setText(R.id.item_judge_title, bean.getTitle());
                RecyclerView threeRecyclerView = (RecyclerView) helper.getView(R.id.item_judge_recyclerView);
                // The inner grid has two columns. Nested scrolling is turned off so the grid does
                // not take scroll gestures on its own inside the outer list.
                threeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

                threeRecyclerView.setNestedScrollingEnabled(false);
                // A fresh adapter is built on every bind, so a recycled row never keeps the
                // options of the question it showed before.
                threeColumnAdapter = new SubjectThreeAdapter(R.layout.item_judge_table_subject_3);
                threeColumnAdapter.addData(bean.getList());
                threeRecyclerView.setAdapter(threeColumnAdapter);
                break;

            case 2:
                helper.setText(R.id.item_judge_title_num,
                               ResultUtils.
                                       newBuilder("第").
                                       append(helper.getLayoutPosition() + 1)
                                       .append("题")
                                       .toString());

                helper.setText(R.id.item_judge_title, bean.getTitle());
                RecyclerView twoRecyclerView = (RecyclerView) helper.getView(R.id.item_judge_recyclerView);
                twoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                twoRecyclerView.setNestedScrollingEnabled(false);
                twoColumnAdapter = new SubjectTwoAdapter(R.layout.item_judge_table_subject_2);
                twoColumnAdapter.addData(bean.getList());
                twoRecyclerView.setAdapter(twoColumnAdapter);
                break;

            case 3:
                helper.setText(R.id.item_judge_title_num,
                               ResultUtils.
                                       newBuilder("第").
                                       append(helper.getLayoutPosition() + 1)
                                       .append("题")
                                       .toString());
                helper.setText(R.id.item_judge_title, bean.getTitle());
                // In this library, setGone with false sets the view to GONE, so type 3 rows show
                // neither item_judge_line nor item_judge_input.
                helper.setGone(R.id.item_judge_line,false);
                helper.setGone(R.id.item_judge_input,false);
                break;
        }

        // The handlers are attached after the switch, so all three row types get them. Each
        // receives the holder, and all but the delete handler also receive the bean.
        ShareHelper.observeClicks(helper.getView(R.id.item_judge_up),new MoveUpClick(this,helper,bean));
        ShareHelper.observeClicks(helper.getView(R.id.item_judge_down),new MoveDownClick(this,helper,bean));
        ShareHelper.observeClicks(helper.getView(R.id.item_judge_edit),new EditItemClick(this,helper,bean));
        ShareHelper.observeClicks(helper.getView(R.id.item_judge_del),new DeleteItemClick(this,helper));



    }

    /**
     * Shows each option's title on item_subject_3_check, passing true to setChecked and false to setEnabled for that
     * same view.
     */
    public static class SubjectThreeAdapter extends BaseListAdapter {
        public SubjectThreeAdapter(int layoutResId) {
            super(layoutResId);

        }


        @Override
        public void setViewData(com.chad.library.adapter.base.BaseViewHolder helper, Object item, int position) {
            JudgeTableBean.JudgeTableItem bean = (JudgeTableBean.JudgeTableItem) item;
            helper.setText(R.id.item_subject_3_check,bean.getTitle());
            helper.setChecked(R.id.item_subject_3_check,true);
            helper.setEnabled(R.id.item_subject_3_check,false);
        }

    }

    /**
     * Works like SubjectThreeAdapter but is bound to item_subject_2_check. Each option is shown
     * ticked and disabled, so the user cannot change it in this list.
     */
    public static class SubjectTwoAdapter extends BaseListAdapter {
        public SubjectTwoAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        public void setViewData(com.chad.library.adapter.base.BaseViewHolder helper, Object item, int position) {
            JudgeTableBean.JudgeTableItem bean = (JudgeTableBean.JudgeTableItem) item;
            helper.setText(R.id.item_subject_2_check,bean.getTitle());
            helper.setChecked(R.id.item_subject_2_check, true);
            helper.setEnabled(R.id.item_subject_2_check,false);
        }

    }

}

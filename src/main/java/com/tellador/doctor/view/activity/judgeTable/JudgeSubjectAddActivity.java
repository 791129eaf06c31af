/*
 * Builds one question for a judge table: the chosen type sets the heading and whether answers can
 * be added, answers arrive as text over the event bus and fill a two-column draggable grid, and
 * the finished question is posted back on the event bus. The submit button and every close request
 * both run through setData. It checks the title and, for types other than 3, requires at least one
 * answer. Submitting posts at once, while closing with valid content asks whether to save first
 * and closing with invalid content just leaves. Because finish() is overridden to validate, real
 * closing goes through super.finish() or back().
 */
package com.tellador.doctor.view.activity.judgeTable;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.view.dialog.GeneralDialog;
import com.tellador.doctor.view.dialog.HerbsNameDialog;

import com.common.base.AppUtils;
import app.adapter.DraggableListAdapter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseActivity;
import com.common.base.util.DensityUtil;
import com.common.base.widget.GridSpacingItemDecoration;
import com.flyco.dialog.listener.OnBtnClickL;
import app.network.client.ShareHelper;
import com.common.toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class JudgeSubjectAddActivity extends BaseActivity {

    /**
     * Holds the answers in display order; its data is what gets posted as the question's list on
     * submit.
     */
    private DraggableListAdapter<JudgeTableBean.JudgeTableItem> adapter;

    /**
     * The question being built; it is created in initData, so initData must run before initRecycle
     * and initClick, which both read it.
     */
    private JudgeTableBean judgeBean;

    private void initData(int type) {
        judgeBean = new JudgeTableBean();
        judgeBean.setType(type);

        // Stays empty for a type other than 1, 2 or 3, which leaves the title bar blank and the
        // add button at its layout default.
        String title = "";

        switch (type) {
            case 1:
                title = "单选题";
                ((TextView) findViewById(R.id.subject_add_edit)).setVisibility(View.VISIBLE);
                break;
            case 2:
                title = "多选题";
                ((TextView) findViewById(R.id.subject_add_edit)).setVisibility(View.VISIBLE);
                break;
            case 3:
                title = "问答题";
                ((TextView) findViewById(R.id.subject_add_edit)).setVisibility(View.GONE);
                break;
        }

        setTitleBar(title, R.mipmap.left_black_back);
        ((TextView) findViewById(R.id.subject_add_type)).setText(title);

    }

    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.subject_add_recycle)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewById(R.id.subject_add_recycle)).addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(1f)));

        List<JudgeTableBean.JudgeTableItem> itemList = new ArrayList<>();

        // The list starts empty; answers only enter it through addAnswer.
        adapter = new DraggableListAdapter<JudgeTableBean.JudgeTableItem>(R.layout.item_subject_edit_answer, itemList) {
            @Override
            public void setEvent(BaseViewHolder holder, JudgeTableBean.JudgeTableItem item, int position) {
                // A drag moves rows without binding them again, so deletion removes the tapped item
                // wherever it stands now.
                ShareHelper.observeClicks(holder.getView(R.id.item_subject_answer_image), () -> delAnswer(item));
            }

            @Override
            public void setViewData(BaseViewHolder holder, JudgeTableBean.JudgeTableItem item, int position) {
                // On bind the first row is checked and every other row unchecked, so an answer
                // dragged away from the first slot loses the check when it is bound again.
                item.setChecked(position == 0);

                holder.setText(R.id.item_subject_answer_text, item.getTitle());

                CheckedTextView textView = holder.getView(R.id.item_subject_answer_text);
                // Type 2 rows use the check_1 drawable and every other type uses login_check_3.
                textView.setCompoundDrawablesWithIntrinsicBounds((judgeBean.getType() == 2) ? R.drawable.check_1 : R.drawable.login_check_3, 0, 0, 0);
                textView.setCompoundDrawablePadding(DensityUtil.dp2px(5f));
                textView.setChecked(item.isChecked());
            }
        };

        // Attaches the adapter to the grid with drag support keyed on the row layout id; there is
        // no separate setAdapter call.
        adapter.bindDraggable(findViewById(R.id.subject_add_recycle), adapter, R.id.item_subject_answer_layout, true);

    }

    /**
     * Receives the text from the dialog opened by the add button, which is created with the same
     * code 1000021, and appends it unchecked at the end of the grid.
     */
    @Subscribe(code = 1000021)
    public void addAnswer(String title) {
        JudgeTableBean.JudgeTableItem item = new JudgeTableBean.JudgeTableItem();
        item.setTitle(title);
        item.setChecked(false);
        adapter.addData(item);
    }

    private void initClick() {
        ShareHelper.observeText(findViewById(R.id.subject_add_title), s -> judgeBean.setTitle(s));
        ShareHelper.observeClicks(findViewById(R.id.subject_add_edit), () -> new HerbsNameDialog(this, 1000021).show());
        ShareHelper.observeClicks(findViewById(R.id.subject_add_button), () -> setData(true));
    }

    /**
     * click is true for the submit button and false for a close request. An empty title, or no
     * answers on a question that is not type 3, shows a toast when submitting but closes without
     * saving when closing. Example: back pressed on a type 1 question with a title and no answers
     * closes quietly; with one answer it reaches the save prompt.
     */
    private void setData(boolean click) {

        if (AppUtils.isEmpty(((EditText) findViewById(R.id.subject_add_title)).getText().toString())) {
            if (click) {
                ToastUtils.show("题目不可为空");
            } else {
                // super.finish() is used because calling the overridden finish() would loop
                // straight back into setData.
                super.finish();
            }
            return;
        }

        if (judgeBean.getType() != 3) {
            if (adapter.getData().isEmpty()) {
                if (click) {
                    ToastUtils.show("答案不可为空");
                } else {
                    super.finish();
                }
                return;
            }
        }


        // Re-reads the field so the saved title is exactly the text present at this moment.
        judgeBean.setTitle(((EditText) findViewById(R.id.subject_add_title)).getText().toString());
        sendFinish(click);

    }

    /**
     * The item is looked up in the current data, since drags or earlier deletions may have moved
     * it from the position it was bound at.
     */
    private void delAnswer(JudgeTableBean.JudgeTableItem item) {
        GeneralDialog.showDialog("是否删除\n【" + item.getTitle() + "】\n该项答案", "取消", "删除", () -> adapter.remove(adapter.getData().indexOf(item)));
    }

    /**
     * Closes without validation; used after posting and by the prompt's discard button.
     */
    public void back() {
        super.finish();
    }

    private void sendFinish(boolean click) {
        if (click) {
            // A new list is filled on each send, so the posted bean holds the answers in their
            // current dragged order without sharing the adapter's own list object.
            judgeBean.setList(new ArrayList<>());
            judgeBean.getList().addAll(adapter.getData());
            EventBus.getDefault().postWithPayload(1000022, judgeBean);
            back();
        } else {
            // The left button closes without posting; the right button takes the submit path,
            // which posts and then closes.
            GeneralDialog.showDialog("", "\n是否保存编辑内容\n", "取消", "保存", new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    JudgeSubjectAddActivity.this.back();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    JudgeSubjectAddActivity.this.sendFinish(true);
                }
            });
        }
    }

    @Override
    public void finish() {
        setData(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the title field along with the event to the base class's two-argument touch
        // handling.
        return super.dispatchTouchEvent(ev, findViewById(R.id.subject_add_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_subject_add;
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered before the add dialog can post code 1000021, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initData(getIntent().getIntExtra("JudgeType", 1));
        initRecycle();
        initClick();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

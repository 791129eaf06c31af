/*
 * Lets a user create or edit a judge table: a name, a remark, a category chosen by radio button
 * and a list of subjects shown in a RecyclerView. When started with a positive judge_id, the
 * presenter loads the table and vJudgeTable fills the form; otherwise the list starts empty with a
 * hint view. Subjects arrive through EventBus: code 1000022 appends one and code 1000020 replaces
 * one. Saving goes through the presenter, whose vSubmit reply posts code 1000019 and closes the
 * screen, while leaving by back or finish first asks whether to save unless both name and list are
 * empty.
 */
package com.tellador.doctor.view.activity.judgeTable;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.view.dialog.GeneralDialog;

import app.judge.JudgeTableEditAdapter;
import app.contract.JudgeTableEditView;
import app.contract.JudgeTablePresenter;
import app.network.client.ShareHelper;
import app.model.JudgeTableHolder;
import app.doctor.presenter.JudgeSubmitPresenter;
import app.ui.AdapterHelper;
import com.common.base.AppUtils;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseMvpActivity;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.common.toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class JudgeTableEditActivity extends BaseMvpActivity<JudgeTablePresenter> implements JudgeTableEditView {

    /**
     * Table id from the intent; -1 or any value up to 0 means a new table, so no query is made and
     * the empty hint view is shown instead.
     */
    private int id = -1;
    /**
     * Category 1 to 3, set only by the radio group listener; 0 means none chosen and blocks saving
     * from both save paths.
     */
    private int catid;
    /**
     * Read from judge_type only when id is positive, otherwise it stays 0; only the value 1 makes
     * saves send id, any other value sends 0.
     */
    private int type;
    private JudgeTableEditAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // subject events only while this activity exists.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("judge_id", -1);
        setTitleBar("编辑问诊单", R.mipmap.left_black_back);
        // Checks run in order and only the first failing one is shown: empty name, then no
        // category, then no subjects.
        setRight("保存", R.color.c_999999, v -> {
            String title = ((EditText) findViewById(R.id.table_edit_name)).getText().toString();
            String msg = null;
            if (AppUtils.isEmpty(title)) {
                msg = "问诊单名称不可为空";
            } else if (catid <= 0) {
                msg = "缺少问诊单类型";
            } else if (adapter.getData().size() == 0) {
                msg = "问诊单题目不可为空";
            }
            if (msg != null) {
                ToastUtils.showToast(msg);
                return;
            }
            if (mPresenter != null)
                mPresenter.saveTables(type == 1 ? id : 0, title, ((EditText) findViewById(R.id.table_edit_info)).getText().toString(), catid, adapter.getData());
        });
        // initRecycle must run before the empty view is set below, since it creates the adapter
        // that the save handler and subscribers also use.
        initRecycle();
        initClick();
        if (id > 0) {
            if (mPresenter != null)
                mPresenter.queryTables(String.valueOf(id));
            type = getIntent().getIntExtra("judge_type", 0);
        } else {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "点击下方按钮，添加新题"));
        }
    }

    private void initClick() {
        ((RadioGroup) findViewById(R.id.table_edit_catid_layout)).setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.table_edit_radio_1:
                    catid = 1;
                    break;
                case R.id.table_edit_radio_2:
                    catid = 2;
                    break;
                case R.id.table_edit_radio_3:
                    catid = 3;
                    break;
            }
        });
        ShareHelper.observeClicks(findViewById(R.id.table_edit_add), () -> {
            // Item positions map to subject types in the switch below: position 0 gives 1,
            // position 1 gives 2 and position 2 gives 3.
            ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"单选题", "多选题", "问答题"}, null);
            dialog.isTitleShow(false);
            dialog.lvBgColor(Color.WHITE);
            ActionSheetDialog sheet = dialog.widthScale(0.99f);
            Window window = sheet.getWindow();
            window.setDimAmount(0.5f);
            sheet.show();
            sheet.setOnOperItemClickL((parent, view, position, id1) -> {
                Bundle bundle = new Bundle();
                // Map the chosen item to the subject type
                int type;
                // This local type shadows the field, so choosing a subject kind never changes
                // which id a save sends.
                switch (position) {
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    default:
                        type = 1;
                }
                bundle.putInt("JudgeType", type);
                sheet.dismiss();
                startActivity(JudgeSubjectAddActivity.class, bundle);
            });
        });
    }

    @Override
    public JudgeTablePresenter initPresenter() {
        return new JudgeSubmitPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_table_edit;
    }

    private void initRecycle() {
        adapter = new JudgeTableEditAdapter(new ArrayList<>());
        ((RecyclerView) findViewById(R.id.table_edit_recycle)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findViewById(R.id.table_edit_recycle)).setAdapter(adapter);
        adapter.activity = this;
    }

    @Subscribe(code = 1000022)
    public void subjectAdd(JudgeTableBean bean) {
        adapter.addData(bean);
    }

    @Subscribe(code = 1000020)
    public void subjectChange(JudgeTableHolder bean) {
        // bean.position is the index of the subject to replace.
        adapter.setData(bean.position, bean.judgeTable);
    }

    @Override
    public void onBackPressedSupport() {
        // Routes the back key through the overridden finish, so pressing back also triggers the
        // save prompt.
        finish();
    }

    @Override
    public void finish() {
        final String title = ((EditText) findViewById(R.id.table_edit_name)).getText().toString();
        List<JudgeTableBean> list = adapter.getData();
        // Closes without asking only when the name is empty and the list has no items; for example
        // a name with zero subjects still prompts.
        if (!(AppUtils.isEmpty(title) && list.size() < 1))
            GeneralDialog.showDialog("", "\n是否保存编辑内容\n", "取消", "保存", new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // The cancel button discards the edits by closing through back.
                            back();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // This save path checks only the category before calling the
                            // presenter; without one it shows a toast and stays open.
                            if (catid > 0) {
                                if (mPresenter != null) {
                                    mPresenter.saveTables(type == 1 ? id : 0, title, ((EditText) findViewById(R.id.table_edit_info)).getText().toString(), catid, list);
                                }
                            } else
                                ToastUtils.showToast("缺少问诊单类型");
                        }
                    }
            );
        else back();
    }

    @Override
    public void back() {
        // Calls the base finish directly, skipping the prompt in the overridden finish; calling
        // finish here would show the dialog again.
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev, (EditText) findViewById(R.id.table_edit_info), (EditText) findViewById(R.id.table_edit_name));
    }

    @Override
    public void vSubmit(JudgeTableDescBean bean) {
        // Posts code 1000019 for other subscribers, then uses super.finish so a successful save
        // closes without the prompt.
        EventBus.getDefault().postCode(1000019);
        super.finish();
    }

    /**
     * Called with loaded data after queryTables; an unknown catid passes -1 to check, which clears
     * the selection and leaves catid unchanged because no listener case matches.
     */
    @Override
    public void vJudgeTable(JudgeTableDescBean bean) {
        ((EditText) findViewById(R.id.table_edit_name)).setText(bean.getTitle());
        ((EditText) findViewById(R.id.table_edit_info)).setText(bean.getRemark());
        // Checking the loaded type's radio button sets catid through its listener.
        String cat = bean.getCatid();
        ((RadioGroup) findViewById(R.id.table_edit_catid_layout)).check("1".equals(cat) ? R.id.table_edit_radio_1 : "2".equals(cat) ? R.id.table_edit_radio_2 : "3".equals(cat) ? R.id.table_edit_radio_3 : -1);
        // Replaces the whole subject list with the loaded content.
        adapter.setNewData(bean.getContent());
    }
}

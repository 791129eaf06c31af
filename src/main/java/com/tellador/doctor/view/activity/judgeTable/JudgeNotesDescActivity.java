/*
 * Shows one consultation record whose id arrives under "judge_notes_desc_id". initView asks the
 * presenter for the record, passing the id as text. vInfo fills the patient header and stores the
 * phone number, vList fills the list adapter, and vShare passes the share data to ShareHelper. The
 * right title-bar button acts only after vInfo has stored a non-empty phone number.
 */
package com.tellador.doctor.view.activity.judgeTable;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.bean.ShareBean;

import com.common.base.AppUtils;
import app.mvp.activity.BaseMvpActivity;
import app.judge.JudgeTableAdapter;
import app.contract.JudgeTableView;
import app.contract.TemplatePresenter;
import app.ui.AdapterHelper;
import app.doctor.presenter.JudgeTableInfoPresenter;
import app.network.client.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public final class JudgeNotesDescActivity extends BaseMvpActivity<TemplatePresenter> implements JudgeTableView {

    private JudgeTableAdapter adapter;
    /**
     * Empty until vInfo stores the record's phone number; while it is empty, the title-bar button
     * does nothing.
     */
    private String tel = "";
    /**
     * Stays -1 when the intent carries no id.
     */
    private int id = -1;

    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.judge_notes_desc_recycle))
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JudgeTableAdapter(new ArrayList<>());
        ((RecyclerView) findViewById(R.id.judge_notes_desc_recycle)).setAdapter(adapter);
    }

    @Override
    public TemplatePresenter initPresenter() {
        return new JudgeTableInfoPresenter();
    }

    private void initTitle() {
        setTitleBar("", R.mipmap.left_black_back);

        setRight(R.mipmap.ic_share, view -> {
            // Ignores taps that arrive before vInfo has delivered data, and taps on a record with
            // no phone number.
            if (AppUtils.isEmpty(tel)) return;

            if (mPresenter != null) mPresenter.deleteTemplate(id, tel);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_table_notes_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("judge_notes_desc_id", -1);

        initTitle();
        initRecycle();

        // The id is sent as text, so a missing id goes out as "-1".
        if (mPresenter != null) mPresenter.queryTemplate(String.valueOf(id));
    }

    @Override
    public void vInfo(JudgeTableDescBean info) {
        if (info == null) return;

        setTitle(info.getTitle());
        tel = info.getTel();

        // The header is filled and shown only when the record has a real name; otherwise it is
        // hidden. Each field appends a full-width space and the value to the label's existing text
        // rather than replacing it.
        if (!AppUtils.isEmpty(info.getRealname())) {
            ((TextView) findViewById(R.id.judge_notes_desc_name)).append("　" + info.getRealname());
            ((TextView) findViewById(R.id.judge_notes_desc_age)).append("　" + info.getAge() + "　岁");
            ((RadioButton) findViewById(info.getSex() == 2
                            ? R.id.judge_notes_desc_v
                            : R.id.judge_notes_desc_n))
                    .setChecked(true);

            ((TextView) findViewById(R.id.judge_notes_desc_tel)).append("　" + info.getTel());

            ((AppBarLayout) findViewById(R.id.judge_notes_desc_info)).setVisibility(View.VISIBLE);
        } else {
            ((AppBarLayout) findViewById(R.id.judge_notes_desc_info)).setVisibility(View.GONE);
        }
    }

    @Override
    public void vList(List<JudgeTableBean> list) {
        // Only a null list shows the empty view, with empty text; an empty list still goes to
        // setNewData.
        if (list == null) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, ""));
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void vShare(ShareBean bean) {
        ShareHelper.shareWebpage(this, bean);
    }
}

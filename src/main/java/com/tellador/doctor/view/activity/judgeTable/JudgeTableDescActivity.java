/*
 * Shows one judge table fetched by id: the presenter loads it and calls vInfo, which fills the
 * heading and a vertical list. The pen in the title bar opens the editor for the same id, and the
 * send button opens a dialog whose result comes back on the event bus. Code 1000018 passes that
 * string with the id to the presenter's deleteJudge, and 1000019 reloads the table, so the
 * activity stays registered from initView until onDestroy.
 */
package com.tellador.doctor.view.activity.judgeTable;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.bean.ShareBean;
import com.tellador.doctor.view.dialog.JudgeDescTel;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseMvpActivity;
import app.judge.JudgeTableCheckAdapter;
import app.contract.JudgePresenter;
import app.contract.JudgeTableDescView;
import app.doctor.presenter.JudgeDetailPresenter;
import app.network.client.ShareHelper;

import java.util.ArrayList;

public final class JudgeTableDescActivity extends BaseMvpActivity<JudgePresenter> implements JudgeTableDescView {

    private JudgeTableCheckAdapter adapter;

    /**
     * Replaced in initView by the intent's judge_desc_id, which falls back to 0 when absent, so -1
     * is only seen before initView runs.
     */
    private int id = -1;

    private void initRecycle() {
        adapter = new JudgeTableCheckAdapter(new ArrayList<>());

        ((RecyclerView) findViewById(R.id.judge_table_desc_recycle)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findViewById(R.id.judge_table_desc_recycle)).setAdapter(adapter);

    }

    @Override
    public JudgePresenter initPresenter() {
        return new JudgeDetailPresenter();
    }

    private void initClick() {
        ShareHelper.observeClicks(findViewById(R.id.judge_table_desc_send), () -> new JudgeDescTel(this).show());
    }

    private void initTitle() {
        setTitleBar("问诊单详情", R.mipmap.left_black_back);
        setRight(R.mipmap.ic_edit_pen, view -> {
            // Reads id when the pen is tapped, so the editor gets the id set in initView.
            Bundle title = new Bundle();
            title.putInt("judge_id", id);
            title.putInt("judge_type", 1);
            startActivity(JudgeTableEditActivity.class, title);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_table_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("judge_desc_id", 0);
        initTitle();
        initRecycle();
        initClick();
        // The first load is requested after initRecycle because vInfo writes into the adapter.
        if (mPresenter != null) {
            mPresenter.selectJudge(id);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(code = 1000018)
    public void tel(String tel) {
        if (mPresenter != null) {

            mPresenter.deleteJudge(id, tel);
        }
    }


    @Subscribe(code = 1000019)
    public void refresh() {
        if (mPresenter != null) {

            // Reloads the same id, and the result redraws the screen through vInfo.
            mPresenter.selectJudge(id);
        }
    }

    @Override
    public void vInfo(JudgeTableDescBean judgeTableDescBean) {

        ((TextView) findViewById(R.id.judge_table_desc_title)).setText(judgeTableDescBean.getTitle());
        // Replaces the whole list with the fetched content rather than appending to it.
        adapter.setNewData(judgeTableDescBean.getContent());
    }

    @Override
    public void vShare(ShareBean bean) {
        // Called by the presenter with share data, which is handed to ShareHelper to share as a
        // web page.
        ShareHelper.shareWebpage(this, bean);
    }

}

/*
 * Lists the patients in one group, which it opens from a "group_id" extra, and keeps a "共N人" count
 * label in step with the list. Both the first page and later pages are requested with
 * deleteAccount(groupId), and deletes are sent with submitAccount. The GroupDescView callbacks
 * vList, vInfo and vDel update the screen. Every size change in vDel, vAdd and add is posted on
 * the bus with code 1000013, which PatientGroupActivity.changeTotal uses to update the total of
 * the opened group. Patients added elsewhere arrive as event 1000016 and are appended by add.
 */
package com.tellador.doctor.view.activity.patient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;
import com.tellador.doctor.view.dialog.GeneralDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.adapter.BaseListAdapter;
import app.contract.AccountPresenter;
import app.contract.GroupDescView;
import app.doctor.presenter.PatientListPresenter2;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.network.client.ShareHelper;
import app.mvp.activity.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组患者列表
 */
public final class PatientGroupDescActivity extends BaseMvpActivity<AccountPresenter> implements GroupDescView {
    private BaseListAdapter<PatientBean.PatientDesc> adapter;
    private View emptyView;
    /**
     * Stays "" until initView reads the extra. All presenter calls and the add button pass this
     * value.
     */
    private String groupId = "";
    /** 病人数量*/
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_group_desc;
    }

    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.group_desc_recycle)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Rows use the patient item layout. setViewData draws the text and setEvent wires the
        // delete and open actions.
        this.adapter = new BaseListAdapter<PatientBean.PatientDesc>(R.layout.item_main_patient, new ArrayList()) {

            @Override
            public void setViewData(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
                String sex;
                // position != 0 toggles the divider, so the first row is drawn differently from
                // the rest.
                holder.setGone(R.id.item_patient_line, position != 0);
                int rSex = item.getSex();
                // Maps sex 1 to 男 and 2 to 女. Any other value, such as 0, shows 未知.
                if (rSex == 1) {
                    sex = "男";
                } else if (rSex != 2) {
                    sex = "未知";
                } else {
                    sex = "女";
                }

                // For example, realname "A", sex 2 and age 30 give "A 女 30岁".
                String name = item.getRealname() + " " + sex + " " + item.getAge() + "岁";
                holder.setText(R.id.item_patient_name, name);
                holder.setText(R.id.item_patient_time, ShareHelper.formatDate("yyyy-MM-dd", item.getAddtime()));
                holder.setText(R.id.item_patient_phone, item.getTel());
            }

            @Override
            public void setEvent(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
                ShareHelper.observeClicks(holder.getView(R.id.item_patient_del), () -> {
                    ((SwipeMenuLayout) holder.getView(R.id.item_patient_layout)).quickClose();
                    GeneralDialog.showDialog("\n" + "确定要删除该患者吗？" + "\n", "取消", "确定", () -> {
                        if (mPresenter != null) {
                            // Sends the patient id, the group and the position captured when this
                            // row was bound.
                            mPresenter.submitAccount(item.getId(), groupId, position);
                        }
                    });
                });
                ShareHelper.observeClicks(holder.getView(R.id.item_patient_item), () -> {
                    Bundle bundle = new Bundle();
                    // Opens the patient's archive, keyed by the patient id.
                    bundle.putString("patient_id", item.getId());
                    startNewActivity(PatientArchivesActivity.class, bundle);
                });
            }
        };
        // Called after the adapter is created, because addEmpty installs its empty view on it.
        addEmpty();
        // Each load-more makes the same deleteAccount(groupId) request that initView makes. vList
        // then appends the page or ends loading.
        adapter.setOnLoadMoreListener(() -> {
            if (mPresenter != null) {
                mPresenter.deleteAccount(groupId);
            }
        }, (RecyclerView) findViewById(R.id.group_desc_recycle));
        ((RecyclerView) findViewById(R.id.group_desc_recycle)).setAdapter(adapter);
    }

    @Override
    public AccountPresenter initPresenter() {
        return new PatientListPresenter2();
    }

    private void addEmpty() {
        // The view is inflated without a parent. The adapter hosts it once setEmptyView runs.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_patient_list, null);
        emptyView.findViewById(R.id.empty_patient_text).setVisibility(0);
        ((TextView) emptyView.findViewById(R.id.empty_patient_text)).setText("很抱歉！该分组还没有添加患者");
        adapter.setEmptyView(emptyView);
    }

    private void initClick() {
        ShareHelper.observeClicks((Button) findViewById(R.id.group_desc_add), () -> {
            Bundle bundle = new Bundle();
            bundle.putString("group_id", groupId);
            startNewActivity(PatientSelectActivity.class, bundle);
        });
    }

    @Override
    public void initView(Bundle bundle) {
        EventBus.getDefault().register(this);
        // String.valueOf turns a missing extra into the text "null" rather than null.
        groupId = String.valueOf(getIntent().getStringExtra("group_id"));
        ((TextView) findViewById(R.id.group_desc_number)).setText(String.valueOf(total));
        setTitleBar("", R.mipmap.left_black_back);
        initClick();
        initRecycle();
        if (mPresenter != null) {
            // Requests the first page once the adapter exists, so vList has a list to append to.
            mPresenter.deleteAccount(groupId);
        }
    }

    @Subscribe(code = 1000016)
    public void add(PatientBean.PatientDesc item) {
        // Appends the patient, updates the label and posts the new count to the group list, as
        // vAdd does.
        adapter.addData(item);
        ((TextView) findViewById(R.id.group_desc_number)).setText("共" + adapter.getData().size() + "人");
        EventBus.getDefault().postWithPayload(1000013, String.valueOf(adapter.getData().size()));
    }

    @Override
    public void vInfo(PatientBean.GroupDescInfo groupInfo) {
        // The screen title comes from the group info, because the title bar was set up with an
        // empty title.
        setTitle(groupInfo.getTitle());
    }

    @Override
    public void vList(List<PatientBean.PatientDesc> list) {
        // A non-null page is appended and the label recounted. A null page ends load-more and
        // leaves the label as it is.
        if (list != null) {
            adapter.addData(list);
            adapter.loadMoreComplete();
            ((TextView) findViewById(R.id.group_desc_number)).setText("共" + adapter.getData().size() + "人");
            return;
        }
        adapter.loadMoreEnd();
    }

    public void vAdd(PatientBean.PatientDesc desc) {
        // Same steps as add: append, relabel and post the new size with code 1000013.
        adapter.addData(desc);
        ((TextView) findViewById(R.id.group_desc_number)).setText("共" + adapter.getData().size() + "人");
        EventBus.getDefault().postWithPayload(1000013, String.valueOf(adapter.getData().size()));
    }

    @Override
    public void vDel(int index) {
        // For example, removing one of 5 patients shows "共4人" and posts "4" to the group list.
        adapter.remove(index);
        ((TextView) findViewById(R.id.group_desc_number)).setText("共" + adapter.getData().size() + "人");
        EventBus.getDefault().postWithPayload(1000013, String.valueOf(adapter.getData().size()));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so add stops receiving events once the activity is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

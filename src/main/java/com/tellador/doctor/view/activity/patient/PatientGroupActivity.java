/*
 * Shows the patient groups in a swipe-menu list and lets the user add, rename, delete and open
 * them. Loading, saving and deleting are sent to the GroupEditPresenter, and the GroupListView
 * callbacks vFirst, vRefresh, vAdd, vEdit and vDel update the list. The index field is state
 * shared between handlers and callbacks. The add button sets it to 0, and the edit and row-click
 * handlers set it to the row's current position. vAdd, vEdit and changeTotal later write to that
 * row. Bus events with code 1000012 carry group edits, and events with code 1000013 carry patient
 * counts from the detail screen, so the activity registers in initView and unregisters in
 * onDestroy.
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
import com.tellador.doctor.view.dialog.HerbsNameDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.BaseListAdapter;
import app.contract.GroupEditPresenter;
import app.contract.GroupListView;
import app.doctor.presenter.GroupPresenter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.network.client.ShareHelper;
import app.mvp.activity.BaseMvpActivity;
import app.ui.AdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者分组列表管理
 */
public final class PatientGroupActivity extends BaseMvpActivity<GroupEditPresenter> implements GroupListView {
    /**
     * Holds the GroupItem rows. It starts with an empty list and is filled by setNewData or
     * addData from the presenter callbacks.
     */
    private BaseListAdapter<PatientBean.GroupItem> adapter;
    private View emptyView;
    /**
     * Keeps its last value between actions, because nothing resets it after vAdd, vEdit or
     * changeTotal have used it.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_group;
    }

    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.patient_group_recycle)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Rows are bound through the two overrides below: setViewData draws the label and setEvent
        // wires the swipe-menu buttons.
        adapter = new BaseListAdapter<PatientBean.GroupItem>(R.layout.item_patient_group, new ArrayList()) {

            @Override
            public void setEvent(BaseViewHolder holder, PatientBean.GroupItem item, int mIndex) {
                // A row is not bound again when a group is added above it, so the row is looked up
                // where it stands now. The presenter hands that index back to vDel.
                ShareHelper.observeClicks(holder.getView(R.id.item_patient_group_del), () -> {
                    // The swipe menu is closed right after the dialog is requested, so the row
                    // returns to its normal state whatever the user chooses.
                    GeneralDialog.showDialog("删除该分组标签，分组下的所有患者不会被删除，在我的患者中仍然可以找到。\n确定要删除【" + item.getTitle() + "】分组吗？", "取消", "确定", () -> {
                        if (mPresenter != null) {
                            mPresenter.deleteGroupItem(item.getId(), adapter.getData().indexOf(item));
                        }
                    });
                    ((SwipeMenuLayout) holder.getView(R.id.item_patient_group_layout)).quickClose();
                });
                ShareHelper.observeClicks(holder.getView(R.id.item_patient_group_edit), () -> {
                    // Records the row's current position so that vEdit retitles this row once the
                    // edit is saved.
                    index = adapter.getData().indexOf(item);
                    // The dialog gets the existing item and the code 1000012, which is the code
                    // addGroup subscribes to. Renaming and adding therefore both end in saveGroup.
                    new HerbsNameDialog(PatientGroupActivity.this, 1000012, item).show();
                });
            }

            @Override
            public void setViewData(BaseViewHolder holder, PatientBean.GroupItem item, int index) {
                // Builds "title(total)". For example, a title "Chronic" with total 4 shows as
                // "Chronic(4)".
                StringBuilder sb = new StringBuilder();
                sb.append(item.getTitle());
                sb.append("(");
                sb.append(item.getTotal());
                sb.append(")");
                holder.setText(R.id.item_patient_group_name, sb.toString());
                // Registers the click area as a child click, so the callback passed to
                // AdapterHelper.bindChildClick below receives the row position.
                holder.addOnClickListener(R.id.item_patient_group_click);
            }
        };
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<PatientBean.GroupItem>() {

            @Override
            public void click(int position) {
                Bundle bundle = new Bundle();
                // Remembers the opened row so that counts posted back with code 1000013 land on it
                // in changeTotal.
                index = position;
                bundle.putString("group_id", adapter.getData().get(position).getId());
                startActivity(PatientGroupDescActivity.class, bundle);
            }
        });
        ((RecyclerView) findViewById(R.id.patient_group_recycle)).setAdapter(adapter);
    }

    private void initRefresh() {
        ((SmartRefreshLayout) findViewById(R.id.patient_group_refresh)).setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh asks for the list again. vRefresh then stops the spinner and
            // replaces the rows.
            if (mPresenter != null) {
                mPresenter.refreshGroups();
            }
        });
    }

    @Override
    public GroupEditPresenter initPresenter() {
        return new GroupPresenter();
    }

    private void initClick() {
        ((Button) findViewById(R.id.patient_group_add)).setOnClickListener(v -> {
            // 0 makes vAdd insert the saved group at the top of the list.
            index = 0;
            // A blank GroupItem serves as the template for a new group and is sent through the
            // same 1000012 path as an edit.
            new HerbsNameDialog(PatientGroupActivity.this, 1000012, new PatientBean.GroupItem()).show();
        });
    }

    private void initTitle() {
        setTitleBar("患者分组", R.mipmap.left_black_back);
        setRight(R.mipmap.patient_search, v -> {
            startNewActivity(PatientSearchActivity.class);
        });
    }

    private void setEmpty() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_patient_list, null);
        ((TextView) emptyView.findViewById(R.id.empty_patient_text)).setText("");
        emptyView.findViewById(R.id.empty_patient_text).setVisibility(0);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void initView(Bundle bundle) {
        // Registration comes first so that addGroup and changeTotal receive events while the
        // screen is alive.
        EventBus.getDefault().register(this);
        initTitle();
        initRefresh();
        initRecycle();
        initClick();
        if (mPresenter != null) {
            mPresenter.loadGroups();
        }
    }

    @Subscribe(code = 1000012)
    public void addGroup(PatientBean.GroupItem bean) {
        if (mPresenter != null) {
            mPresenter.saveGroup(bean);
        }
    }

    @Subscribe(code = 1000013)
    public void changeTotal(String total) {
        // The payload is String.valueOf of the detail list size, so it always parses. index stays
        // on the opened group for its further counts; adding a group sets it to 0 itself.
        adapter.getData().get(index).setTotal(Integer.parseInt(total));
        // notifyItemChanged rebinds only that row, so setViewData redraws "title(total)" with the
        // new count.
        RecyclerView.Adapter adapter2 = adapter;
        adapter2.notifyItemChanged(index);
    }

    @Override
    public void vRefresh(List<PatientBean.GroupItem> list) {
        ((SmartRefreshLayout) findViewById(R.id.patient_group_refresh)).finishRefresh();
        // A null list only installs the empty view with its message. Rows already shown are not
        // cleared.
        if (list == null) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "很抱歉！您还没有添加患者分组"));
        } else {
            // setNewData replaces the whole list, so refreshed data does not pile onto the old
            // rows.
            adapter.setNewData(list);
        }
    }

    @Override
    public void vFirst(List<PatientBean.GroupItem> list) {
        // Handles the first load the same way as vRefresh, but has no refresh spinner to stop.
        if (list == null) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "很抱歉！您还没有添加患者分组"));
        } else {
            adapter.setNewData(list);
        }
    }

    public void vIndex(List<PatientBean.GroupItem> list) {
        // Appends a page and calls loadMoreComplete so another page can be requested.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    public void vIndex() {
        // Ends load-more and installs the empty view that the adapter shows when it holds no rows.
        adapter.loadMoreEnd();
        adapter.setEmptyView(AdapterHelper.createEmptyView(this, "很抱歉！您还没有添加患者分组"));
    }

    @Override
    public void vAdd(PatientBean.GroupItem groupItem) {
        // Inserts at index, which is 0 when the add button started the flow.
        adapter.addData(index, groupItem);
    }

    @Override
    public void vEdit(String title) {
        // Updates the title of the row recorded in index and rebinds that row only.
        adapter.getData().get(index).setTitle(title);
        RecyclerView.Adapter adapter2 = adapter;
        adapter2.notifyItemChanged(index);
    }

    @Override
    public void vDel(int mIndex) {
        // mIndex is the position looked up when the delete was tapped, as handed to
        // deleteGroupItem.
        adapter.remove(mIndex);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

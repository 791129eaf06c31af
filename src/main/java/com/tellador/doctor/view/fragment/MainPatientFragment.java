/*
 * Shows the doctor's patient list and keeps it in step with a presenter and with EventBus events.
 * The presenter's loadChange runs on lazy init when the user is not logged out, clearChange runs
 * on pull-to-refresh, and submitChange runs when the list asks for more. The presenter answers
 * through the PatientListView callbacks, which replace the rows, append to them or end loading.
 * Events with code 1000014 add a new patient on top, and events with code 1000015 move an edited
 * patient to the top. Tapping a row opens that patient's archive, passing the patient's id.
 */
package com.tellador.doctor.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;
import com.tellador.doctor.view.activity.patient.PatientArchivesActivity;
import com.tellador.doctor.view.activity.patient.PatientSearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.contract.ChangePresenter;
import app.contract.PatientListView;
import app.doctor.presenter.PatientListPresenter;
import app.adapter.BaseListAdapter;
import app.ui.AdapterHelper;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.ui.base.BaseFragment;
import app.base.core.util.statusbar.StatusBarUtils;

import app.network.client.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:我的患者
 */
public final class MainPatientFragment extends BaseFragment<ChangePresenter> implements PatientListView {

    /**
     * Static holder so callers can write Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    private BaseListAdapter<PatientBean.PatientDesc> adapter;

    @Override
    public ChangePresenter initPresenter() {
        return new PatientListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_main_patient;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // The subscription lasts until onDestroyView, so a new view registers again.
        EventBus.getDefault().register(this);
        initTitle();
        initRefresh();
        initRecycle();
    }

    private void initTitle(){
        // The bar view is given the status bar's height so the title sits below the status bar.
        getView().findViewById(R.id.patient_bar).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(mActivity);
        setTitle("我的患者");
        setRight(R.mipmap.patient_search, v -> startNewActivity(PatientSearchActivity.class));
    }



    private void initRefresh() {
        SmartRefreshLayout layout = getView().findViewById(R.id.patient_refresh);
        layout.setOnRefreshListener(refreshLayout -> {
            if(mPresenter != null){
                mPresenter.clearChange();
            }
        });
    }

    private void initRecycle() {
        RecyclerView recycle = getView().findViewById(R.id.patient_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts empty; rows arrive through vFirst, vRefresh or vPatient.
        adapter = new MainPatientAdapter(new ArrayList<PatientBean.PatientDesc>());
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<PatientBean.PatientDesc>() {
            @Override
            public void click(int posi) {
                Bundle bundle = new Bundle();
                // posi indexes the adapter's current data, so rows inserted on top by the events
                // still map to the right patient.
                bundle.putString("patient_id", adapter.getData().get(posi).getId());
                startNewActivity(PatientArchivesActivity.class,bundle);
            }
        });
        // A load-more request ends either with vPatient(list), which appends and completes, or
        // with vPatient(), which marks the end.
        adapter.setOnLoadMoreListener(() -> {
            if(mPresenter != null){
                mPresenter.submitChange();
            }
        },recycle);
        recycle.setAdapter(adapter);
    }

    /**
     * 新增患者
     * @param bean 患者
     */
    @Subscribe(code = 1000014)
    public final void addPatient(PatientBean.PatientDesc bean){
        // A new patient goes in front of all rows already loaded.
        adapter.addData(0,bean);
    }

    /**
     * 编辑患者
     * @param bean 患者
     */
    @Subscribe(code = 1000015)
    public final void changePatient(PatientBean.PatientDesc bean){
        // The edited patient's own row is found by id. The edited copy keeps the old add time, and
        // the row moves to the top; a patient not in the list is put on top.
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // There is no break, so with duplicate ids the last match wins. Example: for rows [A,
            // B, C], an edited B turns the list into [B, A, C], and B keeps its old add time.
            if (bean.getId().equals(adapter.getData().get(i).getId())) {
                index = i;
            }
        }
        if (index >= 0) {
            bean.setAddtime(adapter.getData().get(index).getAddtime());
            adapter.remove(index);
        }
        adapter.addData(0,bean);
    }

    /*************************生命周期***************************/

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // When the user is logged out, nothing is requested and the list stays empty until a
        // refresh.
        if(!ShareHelper.isLoggedOut() && mPresenter != null){
            mPresenter.loadChange();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super means no event reaches the adapter after the view is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /*****************************求情回调****************************/
    @Override
    public void vRefresh(List<PatientBean.PatientDesc> list) {
        SmartRefreshLayout layout = getView().findViewById(R.id.patient_refresh);
        // The refresh indicator is stopped first, so it ends even when the list is null.
        layout.finishRefresh();
        if(list == null){
            // A null list only sets the empty view; rows already shown are not cleared.
            adapter.setEmptyView(AdapterHelper.createEmptyView(mContext,"很抱歉！您还没有添加患者"));
        }else {
            adapter.setNewData(list);
        }
    }



    /**************************view************************/
    @Override
    public void vFirst(List<PatientBean.PatientDesc> list) {
        if(list == null){
            adapter.setEmptyView(AdapterHelper.createEmptyView(mContext,"很抱歉！您还没有添加患者"));
        }else {
            // Same handling as vRefresh, but without a refresh indicator to stop.
            adapter.setNewData(list);
        }
    }

    @Override
    public void vPatient(List<PatientBean.PatientDesc> list) {
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void vPatient() {
        // Marks that no more pages follow, so load more stops asking the presenter.
        adapter.loadMoreEnd(false);
    }

    public void vDel(int posi) {
        adapter.remove(posi);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Each call creates a fresh fragment with no arguments.
         */
        public final MainPatientFragment newInstance() {
            return new MainPatientFragment();
        }
    }
}

/*
 * Shows a list of records, each with a title, a formatted time and a money value, in a
 * RecyclerView wrapped in a SmartRefreshLayout, and fills it from the presenter's callbacks.
 * initView wires the refresh listener and the adapter, then calls autoRefresh, which fires the
 * refresh listener; that listener uses addapter, so initRecycle must have run first.
 * Pull-to-refresh calls clearSession() and empties the adapter. Load-more calls logout(). Results
 * come back through vList(list), which appends a page, or through vList(), which marks that there
 * are no more pages.
 */
package com.tellador.doctor.view.activity.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.BillNotesBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.adapter.BaseListAdapter;
import app.contract.BillNotesView;
import app.contract.LogoutPresenter;
import app.doctor.presenter.BillNotesPresenter;
import app.mvp.activity.BaseMvpActivity;
import app.network.client.ShareHelper;

import java.util.List;

//提现记录
public final class BillNotesActivity extends BaseMvpActivity<LogoutPresenter> implements BillNotesView {
  /**
   * Created in initRecycle and shared by the refresh listener and both vList callbacks, so none of
   * them may run before initRecycle.
   */
  private BaseListAdapter<BillNotesBean.BillNotesItem> addapter;

  private final void initRecycle() {
    RecyclerView recyclerView = (RecyclerView)findViewById(R.id.bill_notes_recycle);
    // Orientation 1 is LinearLayoutManager.VERTICAL and the list is not reversed.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    BaseListAdapter<BillNotesBean.BillNotesItem> adapter = new BaseListAdapter<BillNotesBean.BillNotesItem>(R.layout.item_bill_notes_content)
    {
        @Override
        public void setViewData(BaseViewHolder holder, BillNotesBean.BillNotesItem item, int position)
        {
          holder.setText(R.id.item_bill_notes_name, item.getTitle());
          // The pattern gives year, month and day followed by the Chinese unit characters, then
          // 24-hour time down to seconds.
          holder.setText(R.id.item_bill_notes_time, ShareHelper.formatDate("yyyy年MM月dd日 HH:mm:ss", item.getAddtime()));
          holder.setText(R.id.item_bill_notes_money, item.getMoney());
        }
      };
    this.addapter = adapter;
    // This view replaces the rows while the adapter holds no items, for example after a refresh
    // clears the data and before the first page arrives.
    adapter.setEmptyView(emptyView());
    adapter = this.addapter;
    // Load-more is bound to the same RecyclerView that receives the adapter below. Each trigger
    // asks the presenter for the next page, and it is skipped if the presenter is already gone.
    adapter.setOnLoadMoreListener(() -> {
      LogoutPresenter presenter = mPresenter;
      if (presenter != null) {
        presenter.logout();
      }
    }, (RecyclerView)findViewById(R.id.bill_notes_recycle));
    recyclerView = (RecyclerView)findViewById(R.id.bill_notes_recycle);
    adapter = this.addapter;
    recyclerView.setAdapter(adapter);
  }

  private final void initRefresh()
  {
    ((SmartRefreshLayout)findViewById(R.id.bill_notes_refresh)).setOnRefreshListener(refreshLayout -> {
      LogoutPresenter presenter = mPresenter;
      if (presenter != null) {
        presenter.clearSession();
      }
      // A new empty list drops the old rows, so the page that vList(list) appends next starts the
      // list over instead of adding to stale rows.
      addapter.setNewData(new java.util.ArrayList<>());
    });
  }

  @Override
  public LogoutPresenter initPresenter() {
    BillNotesPresenter presenter1 = new BillNotesPresenter();
    return presenter1;
  }

  @Override
  public void initView(Bundle savedInstanceState)
  {
    initTitle();
    initRefresh();
    initRecycle();
    // start the first refresh of the list
    SmartRefreshLayout layout = (SmartRefreshLayout)findViewById(R.id.bill_notes_refresh);
    layout.autoRefresh();
  }

  private final View emptyView() {
    View view = View.inflate(this, R.layout.empty_patient_list, null);
    ((TextView)view.findViewById(R.id.empty_patient_text)).setText("暂无提现记录");
    ((TextView)view.findViewById(R.id.empty_patient_text)).setVisibility(0);
    return view;
  }

  private final void initTitle() {
    setTitleBar("", R.mipmap.left_black_back);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_bill_notes;
  }

  @Override
  public void vList()
  {
    // The header is finished only during a pull-to-refresh, so a load-more result leaves the
    // refresh state alone.
    if (((SmartRefreshLayout)findViewById(R.id.bill_notes_refresh)).isRefreshing())
      ((SmartRefreshLayout)findViewById(R.id.bill_notes_refresh)).finishRefresh();
    BaseListAdapter<BillNotesBean.BillNotesItem> adapter = this.addapter;
    // loadMoreEnd stops further load-more triggers, so the footer shows the end state.
    adapter.loadMoreEnd();
  }

  @Override
  public void vList(List<BillNotesBean.BillNotesItem> list)
  {
    if (((SmartRefreshLayout)findViewById(R.id.bill_notes_refresh)).isRefreshing())
      ((SmartRefreshLayout)findViewById(R.id.bill_notes_refresh)).finishRefresh();
    BaseListAdapter<BillNotesBean.BillNotesItem> adapter = this.addapter;
    // addData appends rather than replaces, which is how successive load-more pages build up.
    adapter.addData(list);
    adapter = this.addapter;
    // loadMoreComplete re-arms load-more so that scrolling to the bottom again can request another
    // page.
    adapter.loadMoreComplete();
  }
}

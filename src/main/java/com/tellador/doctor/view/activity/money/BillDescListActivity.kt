/*
 * Shows the detail entries behind one bill item in a list with pull-to-refresh and load-more
 * paging. initView reads the item from the intent, sets the title, wires refresh and the list, and
 * then asks the presenter for the first page with login(month, type). The presenter answers
 * through three callbacks: vFirst fills the list or shows an empty view, vList(list) appends a
 * page, and vList() signals that no more data exists. Refresh runs clearLogin and empties the
 * adapter, and load-more runs logout. Both vList callbacks stop the refresh spinner.
 */
package com.tellador.doctor.view.activity.money

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellador.doctor.R
import com.tellador.doctor.bean.BillDescBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.adapter.BaseListAdapter
import app.base.BasePresenter
import app.contract.BillListView
import app.contract.LoginPresenter
import app.doctor.presenter.BillDescPresenter
import app.mvp.activity.BaseMvpActivity
import app.ui.AdapterHelper
import app.network.client.formatDate
import app.network.client.loadImage
import com.chad.library.adapter.base.BaseViewHolder

class BillDescListActivity : BaseMvpActivity<LoginPresenter>(), BillListView {

    /**
     * Set in initView from the intent; its month and type select the data to load, and its title
     * becomes the screen title.
     */
    private lateinit var desc: BillDescBean.BillDescItem
    private lateinit var adapter: BaseListAdapter<BillDescBean.BillDescItem>

    private fun initRecycle() {
        findViewById<RecyclerView>(R.id.bill_desc_recycle).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = object : BaseListAdapter<BillDescBean.BillDescItem>(R.layout.item_bill_desc_content,
                ArrayList()) {
            override fun setViewData(holder: BaseViewHolder, item: BillDescBean.BillDescItem, position: Int) {

                holder.setText(R.id.item_bill_content_name, item.title)
                // The sign comes from iscut: iscut 1 with core 50 shows "-50", and any other iscut
                // shows "+50".
                holder.setText(R.id.item_bill_content_money, (if (item.iscut == 1) "-" else "+") + item.core)
                holder.setText(R.id.item_bill_content_time, formatDate("yyyy年MM月dd日 HH:mm", item.addtime))
                holder.addOnClickListener(R.id.item_bill_content_layout)

                // The same iscut flag picks the up or down icon, so the icon and the sign always
                // agree.
                loadImage(holder.getView(
                        R.id.item_bill_content_image) as ImageView, if (item.iscut == 1) R.mipmap.bill_desc_up else R.mipmap.bill_desc_de,
                        0)
            }

        }
        // Scrolling to the end of this recycler asks the presenter for the next page, which
        // arrives through one of the vList callbacks.
        adapter.setOnLoadMoreListener({ mPresenter?.logout() }, findViewById<RecyclerView>(R.id.bill_desc_recycle))
        findViewById<RecyclerView>(R.id.bill_desc_recycle).adapter = adapter
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.bill_desc_refresh).setOnRefreshListener {
            mPresenter?.clearLogin()
            // Emptying the list here keeps the reloaded rows from being appended after the old
            // ones.
            adapter.setNewData(ArrayList())
        }
    }


    override fun initPresenter(): BasePresenter<*, *> {
        return BillDescPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_desc_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The caller must put a BillDescItem under "billDescItem"; a missing extra makes this cast
        // throw.
        desc = this.intent?.getSerializableExtra("billDescItem") as BillDescBean.BillDescItem
        setTitleBar(desc.title, R.mipmap.left_black_back)
        initRefresh()
        initRecycle()
        mPresenter?.login(desc.month.toString(), desc.type)
    }

    override fun vList() {
        // Load-more replies arrive through this callback too, so the spinner is finished only when
        // a refresh is running.
        if (findViewById<SmartRefreshLayout>(R.id.bill_desc_refresh).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.bill_desc_refresh).finishRefresh()
        }
        adapter.loadMoreEnd()
    }

    override fun vList(list: MutableList<BillDescBean.BillDescItem>) {
        if (findViewById<SmartRefreshLayout>(R.id.bill_desc_refresh).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.bill_desc_refresh).finishRefresh()
        }
        adapter.addData(list)
        adapter.loadMoreComplete()
    }

    override fun vFirst(list: MutableList<BillDescBean.BillDescItem>?) {
        // Both a null result and an empty result show the empty view with its message; otherwise
        // the rows are appended to the adapter.
        if (list == null || list.size == 0) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this,"暂无详细数据"))
        } else {
            adapter.addData(list)
        }
    }


}

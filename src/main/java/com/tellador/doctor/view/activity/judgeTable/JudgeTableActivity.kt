/*
 * Shows a paged list of JudgeBean.JudgeTempItem rows with pull-to-refresh, swipe-to-delete, a
 * detail screen per row and a button to create a new one. initView builds the refresh layout, list
 * and button, then calls mPresenter.addNote. The JudgeTempView callbacks vFirst, vIndex and vDel
 * change the adapter's rows. Pull-to-refresh and event code 1000019 both clear the adapter and
 * call deleteNote, and reaching the end of the list calls saveNote. The adapter is lateinit and
 * created in initRecycle, so that must run before any callback or event uses it.
 */
package com.tellador.doctor.view.activity.judgeTable

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.AppUtils
import app.adapter.BaseListAdapter
import app.contract.JudgeTempView
import app.contract.NotePresenter
import app.doctor.presenter.JudgeTempPresenter
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.mvp.activity.BaseMvpActivity
import app.network.client.circleImageOptions
import app.network.client.onSingleClick
import app.ui.AdapterHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.tellador.doctor.R
import com.tellador.doctor.bean.JudgeBean
import com.tellador.doctor.view.dialog.GeneralDialog
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class JudgeTableActivity : BaseMvpActivity<NotePresenter>(),
    JudgeTempView {

    /**
     * The presenter is typed as NotePresenter, and the instance is a JudgeTempPresenter.
     */
    override fun initPresenter(): NotePresenter? {
        return JudgeTempPresenter()
    }

    private lateinit var adapter: BaseListAdapter<JudgeBean.JudgeTempItem>

    override fun getLayoutId(): Int {
        return R.layout.activity_judge_table
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroy; refresh only runs on code 1000019 while this
        // registration is live.
        EventBus.getDefault().register(this)
        setTitleBar("问诊单", R.mipmap.left_black_back)
        initRefresh()
        initRecycle()
        initClick()
        // Called last, once the adapter exists to receive the results.
        mPresenter?.addNote()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Clears the rows before reloading, because vIndex(list) appends with addData and would
     * otherwise repeat rows.
     */
    @Subscribe(code = 1000019)
    fun refresh() {
        adapter.setNewData(ArrayList())
        mPresenter?.deleteNote()
    }

    private fun initRefresh() {
        // Same clear-then-reload as the 1000019 event.
        findViewById<SmartRefreshLayout>(R.id.judge_table_refresh).setOnRefreshListener {
            adapter.setNewData(ArrayList())
            mPresenter?.deleteNote()
        }
    }

    private fun initRecycle() {
        findViewById<RecyclerView>(R.id.judge_table_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = object : BaseListAdapter<JudgeBean.JudgeTempItem>(
            R.layout.item_judge_table, ArrayList()
        ) {
            override fun setViewData(
                holder: BaseViewHolder, item: JudgeBean.JudgeTempItem, position: Int
            ) {
                holder.setText(R.id.item_judge_temp_name, item.title)
                // Registers both the row body and its delete button as child clicks; the handler
                // below tells them apart by view id.
                holder.addOnClickListener(
                    R.id.item_judge_temp_item, R.id.item_judge_temp_del
                )
                // The row image comes from catImage(item.catid), with R.mipmap.judge_1 passed to
                // circleImageOptions.
                AppUtils.requestManager(this@JudgeTableActivity)
                    .load(catImage(item.catid))
                    .apply(circleImageOptions(R.mipmap.judge_1))
                    .into(holder.getView<ImageView>(R.id.item_judge_temp_image))
            }
        }
        AdapterHelper.bindChildClick(adapter, object : AdapterHelper.ChildClickCallback<
                JudgeBean.JudgeTempItem>() {

            // Left empty; only the overload that receives the view acts on clicks.
            override fun click(position: Int) {
            }

            override fun click(
                adapter: BaseListAdapter<JudgeBean.JudgeTempItem>, view: View, position: Int
            ) {
                when (view.id) {
                    R.id.item_judge_temp_del -> {
                        // The row is not removed here; the id, as a string, and the position go to
                        // loadNotes, and removal is left to vDel.
                        GeneralDialog.showDialog("是否删除该问诊记录？", "取消", "确定") {
                            mPresenter?.loadNotes(adapter.data[position].id.toString(), position)
                        }
                        (view.parent as SwipeMenuLayout).quickClose()
                    }

                    R.id.item_judge_temp_item -> {
                        val bundle = Bundle()
                        // The detail screen gets only the row's id.
                        bundle.putInt("judge_desc_id", adapter.data[position].id)
                        startActivity(JudgeTableDescActivity::class.java, bundle)
                    }
                }
            }
        })
        adapter.setOnLoadMoreListener({
            mPresenter?.saveNote()
        }, findViewById<RecyclerView>(R.id.judge_table_recycle))
        findViewById<RecyclerView>(R.id.judge_table_recycle).adapter = adapter
    }

    /**
     * Maps a category number to an image: 2 gives judge_2, 3 gives judge_3, and any other value,
     * such as 0 or 5, gives judge_1.
     */
    private fun catImage(num: Int): Int {
        return when (num) {
            2 -> R.mipmap.judge_2
            3 -> R.mipmap.judge_3
            else -> R.mipmap.judge_1
        }
    }

    /**
     * The no-list variant stops a running refresh, marks loading as finished so no more pages are
     * requested, and sets the empty view, which the adapter shows only when it has no rows.
     */
    override fun vIndex() {
        if (findViewById<SmartRefreshLayout>(R.id.judge_table_refresh).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.judge_table_refresh).finishRefresh()
        }
        adapter.loadMoreEnd()
        adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂未创建问诊单"))
    }

    /**
     * Appends a page and calls loadMoreComplete, so reaching the end of the list can request the
     * next page.
     */
    override fun vIndex(list: MutableList<JudgeBean.JudgeTempItem>) {
        if (findViewById<SmartRefreshLayout>(R.id.judge_table_refresh).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.judge_table_refresh).finishRefresh()
        }
        adapter.addData(list)
        adapter.loadMoreComplete()
    }

    /**
     * A null or empty list only sets the empty view and keeps the current rows; a non-empty list
     * replaces them all. Unlike vIndex, this does not stop the refresh spinner.
     */
    override fun vFirst(list: MutableList<JudgeBean.JudgeTempItem>?) {
        if (list.isNullOrEmpty()) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂未创建问诊单"))
        } else {
            adapter.setNewData(list)
        }
    }

    /**
     * Removes the row at the given position, the index that was handed to loadNotes.
     */
    override fun vDel(position: Int) {
        adapter.remove(position)
    }


    private fun initClick() {
        findViewById<Button>(R.id.judge_table_add).onSingleClick {
            val bundle = Bundle()
            // The create button opens the edit screen with judge_id -1 and judge_type 0 rather
            // than a row's values.
            bundle.putInt("judge_id", -1)
            bundle.putInt("judge_type", 0)
            startActivity(JudgeTableEditActivity::class.java, bundle)
        }
    }
}

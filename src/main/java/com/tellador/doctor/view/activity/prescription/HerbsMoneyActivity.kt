/*
 * Shows the per-dose price breakdown of herbs passed under the "prescription_content" extra.
 * initView keeps herbs whose name is non-empty, counts them, and sums their gram weights and price
 * times weight into a summary line while filling data. initRecycle must run after that, since its
 * adapter displays that same list as one row per herb. Without the extra, the screen finishes.
 */
package com.tellador.doctor.view.activity.prescription

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tellador.doctor.R
import com.tellador.doctor.bean.HerbsBean

import app.adapter.BaseListAdapter
import app.mvp.activity.BaseActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.common.base.AppUtils

import java.math.BigDecimal

/**
 * 功能:药材金额明细
 */
class HerbsMoneyActivity : BaseActivity() {
    /**
     * Kept herbs, filled by initView and handed to the adapter as its backing list.
     */
    private var data = ArrayList<HerbsBean.HerbsItem>()

    override fun getLayoutId(): Int {
        return R.layout.activity_herbs_money
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar("药价明细", R.mipmap.left_black_back)

        if (intent.hasExtra("prescription_content")) {
            // Cleared first so the list holds only this intent's herbs.
            data.clear()
            var herbsNum = 0
            var accountWeight = BigDecimal("0")
            // Starting at scale 2 keeps at least two decimals in the total: 0.00 plus 0.50×10
            // gives 5.00.
            var herbsPrice = BigDecimal("0.00")
            (intent.getSerializableExtra("prescription_content") as ArrayList<*>).forEach {
                it as HerbsBean.HerbsItem
                if (!AppUtils.isEmpty(it.name)) {
                    herbsNum += 1
                    // only herbs measured in grams count towards the dose weight
                    if("g"==it.unit){
                        accountWeight = accountWeight.add(it.weights)
                    }
                    // Price counts for every kept herb whatever its unit, while weight counts only
                    // for grams.
                    herbsPrice = herbsPrice.add(it.prices.multiply(it.weights))
                    data.add(it)
                }
            }
            findViewById<TextView>(R.id.herbs_money_text).text =
                "共${herbsNum}味药材，每剂${accountWeight}g，每剂${herbsPrice}元"
            initRecycle()
        } else {
            finish()
        }
    }

    private fun initRecycle() {
        findViewById<RecyclerView>(R.id.herbs_money_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.herbs_money_recycle).adapter =
            object : BaseListAdapter<HerbsBean.HerbsItem>(R.layout.item_herbs_money, data) {
                override fun setViewData(
                    helper: BaseViewHolder,
                    item: HerbsBean.HerbsItem,
                    position: Int
                ) {
                    // Passes position != 0, so the first row's divider state differs from every
                    // other row.
                    helper.setGone(R.id.item_herbs_money_line, position != 0)
                    helper.setText(R.id.item_herbs_money_1, "${item.name}")

                    // Shows the weight field with the unit, while the line total below and the
                    // summary use weights.
                    helper.setText(
                        R.id.item_herbs_money_2,
                        "${item.weight}${item.unit} X ${item.prices}元"
                    )
                    helper.setText(
                        R.id.item_herbs_money_3, "${item.prices * item.weights}元"
                    )
                }
            }
    }
}

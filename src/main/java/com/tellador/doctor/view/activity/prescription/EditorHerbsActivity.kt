/*
 * Lets the user build the herb list of a prescription for the pharmacy passed in the intent, then
 * hand that list back over the event bus. The two-column draggable grid holds the chosen herbs and
 * is expected to end with an empty-named placeholder row. Touching that row opens a custom
 * keyboard whose letters go to the presenter as a search. Results fill a horizontal menu, and
 * tapping a result inserts it just before the placeholder. Every weight or list change calls
 * changeTop to redraw the count, gram and price header. Dialogs and other screens reach back in
 * through numbered @Subscribe methods, and initView must build the grid before setTitle reads it.
 */
package com.tellador.doctor.view.activity.prescription

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.contract.CheckView
import app.contract.HerbsPresenter
import app.network.client.fromJsonList
import app.network.client.observeClicks
import app.keyboard.KeyboardController
import app.model.LabelCount
import app.doctor.presenter.HerbsPresenter as HerbsPresenterImpl
import com.chad.library.adapter.base.BaseViewHolder
import com.common.base.AppUtils
import app.adapter.BaseListAdapter
import app.adapter.DraggableListAdapter
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.base.BasePresenter
import app.mvp.activity.BaseMvpActivity
import com.common.base.util.DensityUtil
import com.common.base.widget.GridSpacingItemDecoration
import com.common.toast.util.ToastUtils

import com.tellador.doctor.R
import com.tellador.doctor.bean.HerbsBean
import com.tellador.doctor.bean.PharmacyBean
import com.tellador.doctor.bean.PrescriptionTempBean
import com.tellador.doctor.view.dialog.HerbsNameDialog
import com.tellador.doctor.view.dialog.HerbsWeightDialog
import com.tellador.doctor.view.dialog.WaysSelectDialog
import com.tellador.doctor.view.widget.VerticalAlignImageSpan

import kotlinx.android.synthetic.main.activity_editor_herbs.*

import java.math.BigDecimal

/**
 * Acts as the presenter's CheckView, receiving search pages and the checked list, and as the
 * keyboard's listener, receiving typed keys.
 */
class EditorHerbsActivity : BaseMvpActivity<HerbsPresenter>(), CheckView,
    KeyboardController.KeyboardListener {
    /**
     * Selected herbs plus the trailing placeholder row, so the "size > 1" checks below mean at
     * least one real herb is present.
     */
    private lateinit var draggableAdapter: DraggableListAdapter<HerbsBean.HerbsItem>
    private lateinit var menuAdapter: BaseListAdapter<HerbsBean.HerbsItem>
    private lateinit var keyboard: KeyboardController
    private lateinit var draggableLayoutManager: GridLayoutManager
    /**
     * Shop and type ids start as "0" until setTitle copies them from the pharmacy; every presenter
     * query and the PharmacyActivity launch send them along.
     */
    private var shopid: String = "0"
    private var typeid: String = "0"

    /**
     * Bus code 1000028 delivers a JSON herb list; empty-named rows such as the placeholder are
     * dropped before the list is saved for the current shop and type.
     */
    @Subscribe(code = 1000028)
    fun herbsChange(listGson: String) {
        var list = listGson.fromJsonList<HerbsBean.HerbsItem>(HerbsBean.HerbsItem::class.java)
        list.removeAll { AppUtils.isEmpty(it.name) }
        mPresenter.saveHerbs(shopid,typeid,list)
    }

    override fun initPresenter(): BasePresenter<*, *>? = HerbsPresenterImpl()

    override fun getLayoutId(): Int = R.layout.activity_editor_herbs

    private fun initMenu() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The manager is built vertical and then switched, so the menu scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        herbs_menu.layoutManager = layoutManager
        menuAdapter = object : BaseListAdapter<HerbsBean.HerbsItem>(
            R.layout.item_edit_herbs_menu,
            ArrayList()
        ) {
            override fun setViewData(
                helper: BaseViewHolder,
                item: HerbsBean.HerbsItem,
                position: Int
            ) {
                helper.apply {
                    setText(R.id.herbs_menu_text, item.name)
                    setText(R.id.herbs_menu_price, item.prices.toString())
                }
            }

            override fun setEvent(helper: BaseViewHolder, item: HerbsBean.HerbsItem, position: Int) {
                helper.itemView.observeClicks {
                    //先判断处方是否已经存在
                    val isHerbs = draggableAdapter.data.any { item.id == it.id }
                    if (isHerbs) {
                        ToastUtils.showToast("处方中已包含此药材")
                    } else {
                        // A newly added herb always starts at a weight of "1".
                        item.weight = "1"
                        // Inserting at size - 1 puts the herb before the placeholder, so the
                        // placeholder stays last.
                        draggableAdapter.addData(draggableAdapter.data.size - 1, item)
                        changeTop()
                        menuKeyHide()
                    }
                }
            }
        }
        // Scrolling to the end asks the presenter for the next page, which arrives through vDrugs.
        menuAdapter.setOnLoadMoreListener({ mPresenter?.loadHerbs() }, herbs_menu)
        herbs_menu.adapter = menuAdapter
    }

    private fun initClick() {
        tvContent.observeClicks {
            val bundle = Bundle()
            bundle.putString("shopid", shopid)
            bundle.putString("typeid", typeid)
            startActivity(PharmacyActivity::class.java, bundle)
        }

        //保存
        setRight("完成", R.color.c_999999) {
            if (draggableAdapter.data.size > 1) {
                // Bus code 1000023 carries the adapter's own data list, placeholder row included.
                EventBus.getDefault().postWithPayload(1000023, draggableAdapter.data)
                finish()
            } else {
                ToastUtils.showToast("未选择药材")
            }
        }
        herbs_radio_1.observeClicks {
            //处方模板
            val bundle = Bundle()
            // The extra tells PrescriptionTempActivity which screen opened it.
            bundle.putString("EditorHerbsActivity","EditorHerbsActivity")
            startActivity(PrescriptionTempActivity::class.java,bundle)

        }
        herbs_radio_2.observeClicks {
            if (draggableAdapter.data.size > 1) {
                // The dialog gets code 100009, the same code recipeName subscribes to.
                HerbsNameDialog(this, 100009).show()
            }else{
                ToastUtils.showToast("请先选择药材")
            }
        }
        herbs_radio_3.observeClicks {
            // The cast lets the list go through putSerializable.
            val arrayList = draggableAdapter.data as ArrayList<HerbsBean.HerbsItem>

            if (arrayList.size > 1) {
                val bundle = Bundle()
                bundle.putSerializable("prescription_content", arrayList)
                startActivity(HerbsMoneyActivity::class.java, bundle)
            }else{
                ToastUtils.showToast("请先选择药材")
            }
        }
        herbs_radio_4.observeClicks {
            if (draggableAdapter.data.size > 1) {
                // The dialog receives the header's current text, for example "重12克", not a bare
                // number.
                HerbsWeightDialog(this, herbs_gram.text.toString()).show()
            }else{
                ToastUtils.showToast("请先选择药材")
            }
        }
    }

    private fun initRecycle() {
        draggableLayoutManager = GridLayoutManager(this, 2)
        herbs_recycle.layoutManager = draggableLayoutManager
        herbs_recycle.addItemDecoration(GridSpacingItemDecoration(DensityUtil.dp(8f)))
        draggableAdapter = object : DraggableListAdapter<HerbsBean.HerbsItem>(
            R.layout.item_editor_herbs,
            ArrayList()
        ) {
            override fun setViewData(
                helper: BaseViewHolder,
                item: HerbsBean.HerbsItem,
                position: Int
            ) {

                // For the placeholder, setGone(id, false) hides the delete, weight, unit, way and
                // +/- views, and the title becomes an enabled, empty input with a hint.
                if (AppUtils.isEmpty(item.name)) {
                    helper.setGone(R.id.item_herbs_del, false)
                    helper.setGone(R.id.item_herbs_gram, false)
                    helper.setGone(R.id.item_herbs_gram_k, false)
                    helper.setGone(R.id.item_herbs_ways, false)
                    helper.getView<EditText>(R.id.item_herbs_title).hint = "请输入药材简拼"
                    helper.setEnabled(R.id.item_herbs_title, true)
                    helper.setText(R.id.item_herbs_title, "")
                    helper.setGone(R.id.item_herbs_subtract, false)
                    helper.setGone(R.id.item_herbs_add, false)
                } else {
                    helper.setGone(R.id.item_herbs_del, true)
                    helper.setGone(R.id.item_herbs_gram, true)
                    helper.setGone(R.id.item_herbs_gram_k, true)
                    helper.setGone(R.id.item_herbs_ways, true)
                    helper.setGone(R.id.item_herbs_subtract, true)
                    helper.setGone(R.id.item_herbs_add, true)
                    helper.getView<EditText>(R.id.item_herbs_title).hint = ""
                    helper.setEnabled(R.id.item_herbs_title, false)
                    helper.setText(R.id.item_herbs_title, item.name)
                    helper.setText(R.id.item_herbs_gram, item.weight)
                    helper.setText(R.id.item_herbs_gram_k, item.unit)
                    helper.setText(R.id.item_herbs_ways, item.ways)
                    helper.setTextColor(
                        R.id.item_herbs_ways,
                        if (AppUtils.isEmpty(item.ways)) Color.parseColor("#000000") else Color.parseColor(
                            "#DE9056"
                        )
                    )
                    // Stock is short when total is zero or more but below the weight, for example
                    // total 3 and weight 5. The shortage label then replaces the +/- buttons, and
                    // a negative total never counts as short.
                    if (item.total.toBigDecimal() >= BigDecimal(0) && item.total.toBigDecimal() < item.weight.toBigDecimal()) {
                        helper.setGone(R.id.item_herbs_lack,true)
                        helper.setGone(R.id.item_herbs_subtract,false)
                        helper.setGone(R.id.item_herbs_add,false)
                    }else{
                        helper.setGone(R.id.item_herbs_lack,false)
                        helper.setGone(R.id.item_herbs_subtract,true)
                        helper.setGone(R.id.item_herbs_add,true)
                    }
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun setEvent(helper: BaseViewHolder, item: HerbsBean.HerbsItem, position: Int) {
                if (AppUtils.isEmpty(item.name)) {
                    // The touch opens the custom keyboard on the placeholder, and consuming
                    // ACTION_DOWN keeps the system keyboard from showing.
                    helper.getView<EditText>(R.id.item_herbs_title).setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            menuKeyShow(helper.getView<EditText>(R.id.item_herbs_title))
                            return@setOnTouchListener true
                        }
                        return@setOnTouchListener false
                    }
                    helper.getView<EditText>(R.id.item_herbs_title)
                        .onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                        val editText = v as EditText
                        // When the placeholder loses focus, the typed letters are cleared and the
                        // menu and keyboard close.
                        if (!hasFocus) {
                            editText.setText("")
                            menuKeyHide()
                        }
                    }
                } else {

                    helper.getView<View>(R.id.item_herbs_del).observeClicks {
                        // The holder's current position is used, not the bound position, because
                        // dragging may have moved the row.
                        remove(getViewHolderPosition(helper))
                        changeTop()
                    }
                    helper.getView<View>(R.id.item_herbs_ways).observeClicks {
                        val labelCount = LabelCount()
                        // The index is taken when the dialog opens; waysChange later writes the
                        // chosen label back to that index.
                        labelCount.position = getViewHolderPosition(helper)
                        labelCount.label = item.ways
                        WaysSelectDialog(this@EditorHerbsActivity, labelCount).show()
                    }
                    helper.getView<EditText>(R.id.item_herbs_gram)
                        .setOnTouchListener { v, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                menuKeyShow(helper.getView<EditText>(R.id.item_herbs_gram))
                            }
                            // Every touch on the weight field is consumed, and only ACTION_DOWN
                            // opens the custom keyboard on it.
                            return@setOnTouchListener true
                        }
                    helper.getView<EditText>(R.id.item_herbs_gram)
                        .onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                        val editText = v as EditText
                        // On focus the text is left-aligned with the cursor at the end. On blur an
                        // empty field becomes "1", the text is stored as the item's weight and the
                        // header is refreshed.
                        if (hasFocus) {
                            editText.gravity = Gravity.START
                            editText.setSelection(editText.text.length)
                        } else {
                            if (AppUtils.isEmpty(editText.text.toString())) {
                                editText.setText("1")
                            }
                            editText.gravity = Gravity.END
                            item.weight = editText.text.toString()
                            changeTop()
                        }
                    }
                    helper.getView<View>(R.id.item_herbs_subtract).observeClicks {
                        val subtract = BigDecimal(1)
                        val num = BigDecimal(item.weight)
                        // A weight at or below 1 becomes "1", and anything larger drops by one, so
                        // "3" becomes "2", "1" stays "1" and "0.5" becomes "1".
                        item.weight = if (num <= subtract) {
                            "1"
                        } else {
                            num.subtract(subtract).toString()
                        }
                        changeTop()
                        helper.setText(R.id.item_herbs_gram, item.weight)
                    }
                    helper.getView<View>(R.id.item_herbs_add).observeClicks {
                        val add = BigDecimal(1)
                        val num = BigDecimal(item.weight)
                        // The shortage check from setViewData runs again here because only this
                        // holder's views are updated, not the whole row.
                        item.weight = num.add(add).toString()
                        if (BigDecimal(item.total)>=BigDecimal(0)&&BigDecimal(item.total)<BigDecimal(item.weight)){
                            helper.setGone(R.id.item_herbs_lack,true)
                            helper.setGone(R.id.item_herbs_subtract,false)
                            helper.setGone(R.id.item_herbs_add,false)
                        }else{
                            helper.setGone(R.id.item_herbs_lack,false)
                            helper.setGone(R.id.item_herbs_subtract,true)
                            helper.setGone(R.id.item_herbs_add,true)
                        }
                        changeTop()
                        helper.setText(R.id.item_herbs_gram, item.weight)
                    }
                }
            }
        }
        draggableAdapter.bindDraggable(herbs_recycle, draggableAdapter, R.id.item_herbs_item, true)
        // A list passed in the intent replaces the data without a placeholder; setTitle then finds
        // rows and sends them to saveHerbs instead of adding one.
        if (intent.hasExtra("prescription_content")) {
            draggableAdapter.setNewData(intent.getSerializableExtra("prescription_content") as ArrayList<HerbsBean.HerbsItem>)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeTop() {
        // Any exception, such as from a null weight or price, is logged. The three header labels
        // then keep their previous text.
        try {
            // Only named rows count. Grams add up only for unit "g", while the price adds prices ×
            // weights for every row. For example, 10 g at 0.5 plus 2 units of another unit at 3
            // gives number 2, gram 10 and money 11.
            var number = 0
            var gram = BigDecimal(0)
            var money = BigDecimal(0)
            draggableAdapter.data.forEach {
                if (!AppUtils.isEmpty(it.name)) {
                    number++
                    if ("g" == it.unit) {
                        gram += it.weights
                    }
                    money += it.prices.multiply(it.weights)
                }
            }
            herbs_number.text = "共$number" + "味药"
            herbs_gram.text = "重$gram" + "克"
            herbs_unit_monet.text = "每剂" + money + "元"
        } catch (e: Exception) {
            Log.e("changeTop", "" + e.message, e)
        }
    }

    // Trailing placeholder row used to type herb abbreviations
    private fun emptyView(): HerbsBean.HerbsItem {
        val hi = HerbsBean.HerbsItem()
        // Rows are told apart by their empty name everywhere; id -1 only keeps the duplicate check
        // from matching real herbs.
        hi.id = -1
        hi.name = ""
        return hi
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The pharmacy extra is required, and a missing extra makes this non-null cast throw.
        val pharmacy = intent.getSerializableExtra("pharmacy") as PharmacyBean.PharmacyItem
        // Registering comes before setTitle, and initRecycle must run before setTitle because
        // setTitle reads draggableAdapter.
        EventBus.getDefault().register(this)
        initMenu()
        // The keyboard reports keys back to this activity through letterKey and numberKey.
        keyboard = KeyboardController(herbs_keyboard_view, this@EditorHerbsActivity)
        initClick()
        initRecycle()
        setTitle(pharmacy)
    }

    /**
     * This also subscribes to the bus with no code, and each call appends one more arrow span to
     * tvContent.
     */
    @Subscribe
    fun setTitle(pharmacy: PharmacyBean.PharmacyItem) {
        shopid = pharmacy.shopid
        typeid = pharmacy.typeid
        setTitleBar(pharmacy.title, R.mipmap.left_black_back)
        val glyph = VerticalAlignImageSpan(this, R.mipmap.down_3)
        // The single character "1" only holds the down-arrow image span placed over it.
        val msp = SpannableString("1")
        msp.setSpan(glyph, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvContent?.append(msp)
        // Existing rows are saved for the new shop and type; an empty list instead gets only the
        // placeholder.
        if (draggableAdapter.data.size>0){
            mPresenter.saveHerbs(shopid,typeid,draggableAdapter.data)
        }else{
            draggableAdapter.addData(emptyView())
        }
    }


    /**
     * An empty key clears the menu; any other key is sent to the presenter as a search for the
     * current shop and type.
     */
    override fun letterKey(key: String) {
        if (AppUtils.isEmpty(key)) {
            menuAdapter.setNewData(ArrayList())
            return
        }
        mPresenter?.apply {
            saveInfo(shopid, typeid, key)
        }
    }

    /**
     * Number keys are ignored on this screen.
     */
    override fun numberKey(key: String) {
    }

    override fun onBackPressedSupport() {
        // While the keyboard is visible, Back closes it rather than leaving the screen.
        if (keyboard.keyboardView.visibility == View.VISIBLE) {
            menuKeyHide()
        } else {
            super.onBackPressedSupport()
        }
    }

    private fun menuKeyHide() {
        // Removing the 210dp bottom padding that menuKeyShow added lets the grid reach the bottom
        // again.
        herbs_recycle.setPadding(DensityUtil.dp(8f), 0, DensityUtil.dp(8f), 0)
        keyboard.hide()
        herbs_keyboard_view.visibility = View.GONE
        herbs_menu.visibility = View.GONE
        menuAdapter.setNewData(ArrayList())
        // Rebinding the last row (the placeholder) resets its input state.
        draggableAdapter.notifyItemChanged(draggableAdapter.data.size-1)
    }

    fun menuKeyShow(editText: EditText) {
        // The bottom padding keeps the last rows reachable above the keyboard.
        herbs_recycle.setPadding(DensityUtil.dp(8f), 0, DensityUtil.dp(8f), DensityUtil.dp(210f))
        keyboard.show(editText)
        if (herbs_keyboard_view.visibility != View.VISIBLE) {
            herbs_keyboard_view.visibility = View.VISIBLE
        }
    }

    override fun vFirst(list: MutableList<HerbsBean.HerbsItem>) {
        // The first result page replaces the menu and shows it; vDrugs appends later pages or ends
        // loading when a page is empty.
        menuAdapter.setNewData(list)
        herbs_menu.visibility = View.VISIBLE
        menuAdapter.loadMoreComplete()
    }

    override fun vDrugs(list: MutableList<HerbsBean.HerbsItem>) {
        if (list.size > 0) {
            menuAdapter.addData(list)
            menuAdapter.loadMoreComplete()
        } else {
            menuAdapter.loadMoreEnd(true)
        }
    }

    override fun vCheck(list: MutableList<HerbsBean.HerbsItem>?) {
        // The checked list replaces the grid, then the placeholder is appended and the totals are
        // recomputed.
        draggableAdapter.setNewData(list)
        draggableAdapter.addData(emptyView())
        changeTop()
    }

    @Subscribe(code = 100009)
    fun recipeName(mes: String) {
        var infoBean = PrescriptionTempBean.InfoBean()
        infoBean.title = mes
        infoBean.remark = ""
        infoBean.origin = ""
        infoBean.detail = ""
        infoBean.advice = ""
        infoBean.notes = ""
        // The adapter's data, placeholder included, becomes the template content submitted under
        // the dialog's title.
        infoBean.content = draggableAdapter.data
        mPresenter?.submitHerbs(infoBean)
    }

    @Subscribe(code = 1000027)
    fun waysChange(labelCount: LabelCount) {
        // position is a list index taken from the holder position when the dialog opened.
        draggableAdapter.data[labelCount.position].ways = labelCount.label
        draggableAdapter.notifyItemChanged(labelCount.position)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is inspected, so later events of the same gesture pass through
        // untouched.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (AppUtils.isTouchInViews(ev, herbs_keyboard_view, herbs_recycle)) {
                // On ACTION_DOWN the menu and keyboard are hidden unless isTouchInViews reports
                // true. The event is always passed on afterwards.
                return super.dispatchTouchEvent(ev)
            } else {
                menuKeyHide()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Subscribe(code = 1000029)
    fun changeChange(weight: String) {
        // Each row's stored weight becomes weights × the factor, for example 10 × "2" gives "20";
        // an empty factor changes nothing.
        if (AppUtils.isEmpty(weight)) return
        draggableAdapter.data.forEach {
            it.weight = it.weights.multiply(weight.toBigDecimal()).toString()
        }
        // Refreshing itemCount - 1 rows from position 0 rebinds every row but the last, the
        // placeholder.
        draggableAdapter.notifyItemRangeChanged(0,draggableAdapter.itemCount-1)
        changeTop()
    }

    override fun onDestroy() {
        // Unregistering stops bus events reaching the destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}

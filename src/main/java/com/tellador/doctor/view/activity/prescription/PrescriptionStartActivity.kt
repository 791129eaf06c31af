/*
 * Builds and submits an online prescription: patient details, case photos, herbs chosen at a
 * pharmacy, dosage rules and fees are edited on one screen. The working state is one
 * PrescriptionBean. It is loaded from the intent or from an AppInfo JSON draft, edited through
 * view listeners and EventBus subscribers, and saved back as a draft in onDestroy. The pharmacy's
 * typeid decides which dosage rows show and which units they use. The boil, oral and dust radio
 * groups re-run that layout whenever they change. Submitting runs in a fixed order: validation,
 * then a signature screen, then the presenter uploads and submits, and vSubmit opens the detail
 * screen.
 */
package com.tellador.doctor.view.activity.prescription

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellador.doctor.R
import com.tellador.doctor.bean.HerbsBean
import com.tellador.doctor.bean.ImageBean
import com.tellador.doctor.bean.PatientBean
import com.tellador.doctor.bean.PharmacyBean
import com.tellador.doctor.bean.PrescriptionBean
import com.tellador.doctor.view.activity.user.AutographActivity
import com.tellador.doctor.view.dialog.PrescriptionDoseDialog
import com.common.base.AppUtils.isEmpty
import app.adapter.BaseListAdapter
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.glide.AppRequestManager
import app.mvp.activity.BaseMvpActivity
import com.common.base.util.AppInfo
import app.contract.HerbsView
import app.contract.PrescriptionEditPresenter
import app.ui.ImageDialogCallback
import app.network.client.ShareHelper.createImagePicker
import app.network.client.ShareHelper.defaultAvatarOptions
import app.network.client.ShareHelper.fromJson
import app.network.client.ShareHelper.observeClicks
import app.network.client.ShareHelper.observeText
import app.network.client.ShareHelper.onPickResult
import app.network.client.ShareHelper.setupImageGrid
import app.network.client.ShareHelper.showPhotoChooser
import app.network.client.ShareHelper.toJson
import app.doctor.presenter.HerbPresenter
import com.common.toast.util.ToastUtils.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseViewHolder
import pl.aprilapps.easyphotopicker.EasyImage
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

/**
 * The activity acts as its own HerbsView, so the presenter's results come back through the v*
 * callbacks. It is also its own ImageDialogCallback, so the image grid's add, delete and
 * picked-file events come back through show, close, vDel and file.
 */
class PrescriptionStartActivity : BaseMvpActivity<PrescriptionEditPresenter>(), HerbsView, ImageDialogCallback {

    /**
     * Holds the prescription being edited; every handler writes into it. vSubmit sets it to null
     * so that onDestroy stores an empty draft and the next visit starts fresh.
     */
    private var prescription: PrescriptionBean? = null

    /**
     * Created in initView and shared by show (opening the chooser) and onActivityResult (receiving
     * the pick), so both must use this same instance.
     */
    private lateinit var easyImage: EasyImage

    /**
     * Holds case images plus a trailing placeholder entry. The grid is capped at 9 entries by vDel
     * and vUpImage.
     */
    private lateinit var imageAdapter: BaseListAdapter<ImageBean>
    /**
     * Running sum of the gram-unit herb weights, reset and rebuilt on every vCheckList call.
     */
    private var weight = BigDecimal("0.00")

    private lateinit var herbsAdapter: BaseListAdapter<HerbsBean.HerbsItem>

    /**
     * Placeholder tile shown as the last grid entry while fewer than 9 images exist. It is
     * assigned in initEmptyView, which must run before getData or vDel touches it.
     */
    private lateinit var emptyBean: ImageBean

    /**
     * Receives a pharmacy picked elsewhere through EventBus, and getData also calls it to restore
     * a saved pharmacy. An item lacking a title or shop id is ignored, so an untouched blank
     * PharmacyItem leaves the pharmacy row as it was.
     */
    @Subscribe
    fun changePharmacy(bean: PharmacyBean.PharmacyItem?) {
        if (bean != null && !isEmpty(bean.title) && !isEmpty(bean.shopid)) {
            prescription?.pharmacyItem = bean
            prescription?.shopid = bean.shopid
            prescription?.typeid = bean.typeid
            // Order matters: isBoil sets RadioButton3 and isDust sets the dust buttons, and
            // setTypeId then reads those states. Running setTypeId first would lay out the dosage
            // rows from stale radio states.
            bean.typeid.isBoil()
            bean.typeid.isDust()
            bean.typeid.setTypeId()
            findViewById<TextView>(R.id.online_prescription_pharmacy).text = "去更换"
            findViewById<TextView>(R.id.online_prescription_medic).text = bean.typeTex
            findViewById<TextView>(R.id.online_prescription_name).text = bean.title

            // Resolve the request manager of the fragment or activity hosting the image view
            var view: View = findViewById<ImageView>(R.id.online_prescription_image)
            // Picks a Glide request manager whose lifecycle follows the nearest hosting fragment,
            // falling back to the activity or the application context.
            val requestManager: RequestManager = Glide.with(view)
            (requestManager as AppRequestManager).loadFromString(bean.logo).apply(defaultAvatarOptions())
                    .into(findViewById<ImageView>(R.id.online_prescription_image))
            findViewById<ImageView>(R.id.online_prescription_image).visibility = View.VISIBLE
            findViewById<TextView>(R.id.online_prescription_medic).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.online_prescription_blak).visibility = View.VISIBLE
            findViewById<TextView>(R.id.online_prescription_name).visibility = View.VISIBLE
        }
    }


    override fun initPresenter(): PrescriptionEditPresenter {
        return HerbPresenter()
    }

    /**
     * Setup order matters. EventBus registers first so that subscribers work. initChangeCheck
     * attaches the radio listeners before getData restores the pharmacy, so the restored radio
     * states trigger layout. initRecycle and initHerbsRecycle create the adapters and emptyBean,
     * and getData and the presenter callbacks use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // An intent bean takes priority over a saved draft. With neither, a blank bean is built
        // with empty lists and non-null dose and pharmacyItem, because later code writes into
        // those without creating them.
        prescription = if (intent.hasExtra("prescription_bean")) {
            intent.getSerializableExtra("prescription_bean") as PrescriptionBean
        } else {
            val str = AppInfo.getString("PrescriptionBean", "")
            if (isEmpty(str)) {
                PrescriptionBean().apply {
                    content = arrayListOf()
                    caselist = arrayListOf()
                    dose = PrescriptionBean.DoseBean()
                    pharmacyItem = PharmacyBean.PharmacyItem()
                }
            } else {
                val toBean = fromJson(str, PrescriptionBean::class.java)
                toBean
            }
        }
        easyImage = createImagePicker(this)

        setTitleBar("在线开方", R.mipmap.left_black_back)
        initType()
        initClick()
        initChangeCheck()
        initRecycle()
        initHerbsRecycle()
        getData()
        initChanText()
    }

    /**
     * Before saving the draft, every case image whose catid is not 8 is removed from the bean's
     * list; this includes the placeholder, whose catid is a resource id. Only uploads made through
     * file, which sends "8", survive. A null prescription stores an empty string, which initView
     * treats as no draft.
     */
    override fun onDestroy() {
        val str = if (prescription == null) "" else {
            val iterator = prescription!!.caselist.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().catid != 8) iterator.remove()
            }
            toJson(prescription!!)
        }
        AppInfo.putString("PrescriptionBean", str)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun allFee() {
        findViewById<TextView>(R.id.online_cost_input_cost).text = BigDecimal(prescription?.drugfee).multiply(prescription?.eveyPercent).divide(BigDecimal("100")).setScale(3, RoundingMode.HALF_UP).toString()
        prescription?.apply { chargefee = findViewById<TextView>(R.id.online_cost_input_cost).text.toString() }
        prescription?.apply {
            money = BigDecimal(prescription?.drugfee).add(BigDecimal(prescription?.diagfee)).add(BigDecimal(prescription?.oemfee)).add(BigDecimal(prescription?.chargefee)).toString()
        }
        findViewById<TextView>(R.id.online_cost_all_fee).text = "￥${prescription?.money}元"
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        findViewById<EditText>(R.id.online_patient_name).setText(prescription?.realname)
        findViewById<EditText>(R.id.online_patient_age).setText(prescription?.age)
        findViewById<EditText>(R.id.online_patient_phone).setText(prescription?.tel)
        findViewById<EditText>(R.id.online_patient_msg).setText(prescription?.remark)
        findViewById<RadioButton>(if (prescription?.sex == 2) R.id.online_patient_sex_v else R.id.online_patient_sex_n).isChecked = true
        // Re-sends the saved herbs to the presenter, which happens only when shopid and typeid are
        // both set (see changeHerbs).
        prescription?.content?.apply { changeHerbs(this) }
        findViewById<EditText>(R.id.online_patient_supple).setText(prescription?.advice)
        findViewById<EditText>(R.id.online_patient_note).setText(prescription?.notes)
        findViewById<EditText>(R.id.online_patient_total).setText(prescription?.total)
        findViewById<EditText>(R.id.online_patient_bag).setText(prescription?.dose?.bag)
        findViewById<EditText>(R.id.online_patient_daily).setText(prescription?.dose?.daily)
        findViewById<EditText>(R.id.online_patient_every).setText(prescription?.dose?.every)
        // Adds the placeholder once, at the end of the list, before handing the list to the grid,
        // so that the add tile sits after the images.
        if (prescription?.caselist?.contains(emptyBean) == false) {
            prescription?.caselist?.add(emptyBean)
        }
        prescription?.caselist?.apply { imageAdapter.addData(this) }

        prescription?.pharmacyItem.let { changePharmacy(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun initChanText() {
        findViewById<EditText>(R.id.online_patient_total).setOnFocusChangeListener { _, hasFocus ->
            var value = findViewById<EditText>(R.id.online_patient_total).text.toString()
            if (!hasFocus) {

                // An empty total falls back to seven doses
                if (isEmpty(value)) value = "7"
                // Blur on total recomputes the per-total fees. Example: total 7 with eveyDrugfees
                // 12 gives drugfee 84; eveyOemfees 2 gives oemfee 14. allFee then adds the charge
                // and diagnosis fee.
                prescription?.total = value

                findViewById<EditText>(R.id.online_patient_total).setText(value)


                prescription?.apply { drugfee = BigDecimal(value).multiply(prescription?.eveyDrugfees).toString() }
                findViewById<TextView>(R.id.online_cost_drug_fee).text = "￥${prescription?.eveyDrugfees} * $value=${prescription?.drugfee}元"
                prescription?.apply { oemfee = BigDecimal(value).multiply(prescription?.eveyOemfees).toString() }
                findViewById<TextView>(R.id.online_cost_oem_fee).text = "￥${prescription?.eveyOemfees} * $value=${prescription?.oemfee}"
                allFee()
            }
        }
        findViewById<EditText>(R.id.online_patient_bag).setOnFocusChangeListener { _, hasFocus ->
            var value = findViewById<EditText>(R.id.online_patient_bag).text.toString()
            if (!hasFocus) {
                // Bag, daily and every are never left empty: a blank field shows a toast and
                // becomes "1" in both the bean and the field.
                if (isEmpty(value)) {
                    showToast("每剂袋数不能为0")
                    value = "1"
                }
                prescription?.dose?.apply { bag = value }
                findViewById<EditText>(R.id.online_patient_bag).setText(value)
            }
        }
        findViewById<EditText>(R.id.online_patient_daily).setOnFocusChangeListener { _, hasFocus ->
            var value = findViewById<EditText>(R.id.online_patient_daily).text.toString()
            if (!hasFocus) {
                if (isEmpty(value)) {
                    showToast("每日次数不能为0")
                    value = "1"
                }
                prescription?.dose?.apply { daily = value }
                findViewById<EditText>(R.id.online_patient_daily).setText(value)
            }
        }
        findViewById<EditText>(R.id.online_patient_every).setOnFocusChangeListener { _, hasFocus ->
            var value = findViewById<EditText>(R.id.online_patient_every).text.toString()
            if (!hasFocus) {
                if (isEmpty(value)) {
                    showToast("每次袋数不能为0")
                    value = "1"
                }
                prescription?.dose?.apply { every = value }
                findViewById<EditText>(R.id.online_patient_every).setText(value)
            }
        }

        // Only non-empty input updates diagfee, so clearing this field keeps the previous fee in
        // the total.
        observeText(findViewById<EditText>(R.id.online_cost_input_money)) {
            if (!isEmpty(it)) {
                prescription?.diagfee = it
                allFee()
            }
        }


        observeText(findViewById<EditText>(R.id.online_cost_input_percentage)) {
            // An empty percentage counts as 0.000, so the charge becomes 0 instead of the parse
            // failing.
            prescription?.eveyPercent = if (!isEmpty(it)) BigDecimal(it).setScale(3, RoundingMode.HALF_UP) else BigDecimal("0").setScale(3, RoundingMode.HALF_UP)
            allFee()
        }
    }

    /**
     * The radio groups write codes straight into the bean: sex n maps to 1 and v to 2; the
     * visibility buttons 1, 2 and 3 map to "0", "2" and "1".
     */
    private fun initChangeCheck() {
        findViewById<RadioGroup>(R.id.online_patient_sex).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.online_patient_sex_n -> {
                    prescription?.sex = 1
                }
                R.id.online_patient_sex_v -> {
                    prescription?.sex = 2
                }
                else -> {
                }
            }
        }
        findViewById<RadioGroup>(R.id.online_patient_visible).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.patient_visible_RadioButton1 -> {
                    prescription?.visible = "0"
                }
                R.id.patient_visible_RadioButton2 -> {
                    prescription?.visible = "2"
                }
                R.id.patient_visible_RadioButton3 -> {
                    prescription?.visible = "1"
                }
                else -> {

                }
            }
        }

        // Each change in the boil, oral and dust groups stores the choice (the first button is
        // "0", the other "1") and re-lays out the dosage rows for the current typeid. Changes are
        // ignored while the group is GONE, because isBoil and isDust hide the groups and also
        // check buttons inside them.
        findViewById<RadioGroup>(R.id.online_patient_isboil).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.online_patient_isboil).visibility == View.GONE) return@setOnCheckedChangeListener
            prescription?.isboil = if (findViewById<RadioButton>(R.id.RadioButton3).isChecked) "0" else "1"
            val id = prescription?.typeid
            if (id != null) id.setTypeId()
        }

        // The oral choice changes whether isDust's powder branch applies (it tests RadioButton5),
        // so isDust re-runs before setTypeId.
        findViewById<RadioGroup>(R.id.online_patient_isoral).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.online_patient_isoral).visibility == View.GONE) return@setOnCheckedChangeListener
            prescription?.isoral = if (findViewById<RadioButton>(R.id.RadioButton5).isChecked) "1" else "0"
            val id = prescription?.typeid
            if (id != null) {
                id.isDust()
                id.setTypeId()
            }
        }

        findViewById<RadioGroup>(R.id.online_patient_isdust).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.online_patient_isdust).visibility == View.GONE) return@setOnCheckedChangeListener
            prescription?.isdust = if (findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked) "0" else "1"
            val id = prescription?.typeid
            if (id != null) id.setTypeId()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initClick() {
        observeClicks(findViewById<TextView>(R.id.online_patient_type)) { startActivity(OnlineModeActivity::class.java) }
        // Passes the current shop and type ids so the picker can start from the current choice.
        // The new choice comes back through changePharmacy.
        observeClicks(findViewById<TextView>(R.id.online_prescription_pharmacy)) {
            val bundle = Bundle()
            bundle.putString("shopid", prescription?.shopid)
            bundle.putString("typeid", prescription?.typeid)
            startActivity(PharmacyActivity::class.java, bundle)
        }
        observeClicks(findViewById<TextView>(R.id.online_prescription_herbs)) {
            // Herbs are tied to a pharmacy, so choosing them is blocked until a pharmacy with a
            // shop id is set.
            if (prescription?.pharmacyItem == null || isEmpty(prescription?.pharmacyItem?.shopid)) {
                showToast("请先选择药房")
            } else {
                val bundle = Bundle()
                bundle.putSerializable("pharmacy", prescription?.pharmacyItem)
                bundle.putSerializable("prescription_content", prescription?.content)
                startActivity(EditorHerbsActivity::class.java, bundle)
            }

        }
        // Each dialog gets the same EventBus code that a subscriber below listens on: 1000032 goes
        // to changeWE, 1000031 to changeML and 1000033 to changeNUM.
        observeClicks(findViewById<TextView>(R.id.online_patient_capacity)) { PrescriptionDoseDialog(this, 1000032).show() }
        observeClicks(findViewById<TextView>(R.id.online_patient_capacity2)) { PrescriptionDoseDialog(this, 1000031).show() }
        observeClicks(findViewById<TextView>(R.id.online_patient_daily2)) { PrescriptionDoseDialog(this, 1000033).show() }

        observeClicks(findViewById<Button>(R.id.online_cost_button)) {
            // setData pulls the form into the bean first, so validation sees what is currently on
            // screen. Checks run in order, and the first failure shows its toast and stops. The
            // phone number must be exactly 11 characters. Passing all checks opens the signature
            // screen with request code 3.
            setData()
            if (isEmpty(prescription?.realname)) {
                showToast("请输入患者姓名")
            } else if (isEmpty(
                            prescription?.remark
                    )) {
                showToast("请输入患者诊断信息")
            } else if (isEmpty(
                            prescription?.tel
                    ) || prescription?.tel?.length != 11) {
                showToast("请正确输入患者手机号")
            } else if (prescription?.content == null || prescription?.content?.size == 0) {
                showToast("请选择药材")
            } else {
                startActivityForResult(AutographActivity::class.java, null, 3)
            }
        }
    }

    private fun initEmptyView() {
        // The placeholder's catid holds a drawable resource id and it has an empty url and id.
        // That catid never equals 8, so onDestroy drops it from the draft.
        emptyBean =
                ImageBean().apply {
                    catid = R.mipmap.ic_case_placeholder
                    url = ""
                    id = ""
                }

    }

    private fun initHerbsRecycle() {
        // Herbs are shown two per row as name plus weight and unit, for example "10g". The list is
        // replaced in vCheckList.
        findViewById<RecyclerView>(R.id.online_prescription_herbs_recycle).layoutManager = GridLayoutManager(this, 2)
        herbsAdapter =
                object : BaseListAdapter<HerbsBean.HerbsItem>(R.layout.item_prescription_desc_herbs, arrayListOf()) {
                    override fun setViewData(helper: BaseViewHolder, item: HerbsBean.HerbsItem, position: Int) {
                        helper.setText(R.id.item_prescription_desc_title, item.name)
                        helper.setText(R.id.item_prescription_desc_weight, "${item.weight}${item.unit}")
                    }
                }
        findViewById<RecyclerView>(R.id.online_prescription_herbs_recycle).adapter = herbsAdapter
    }

    private fun initRecycle() {
        initEmptyView()
        imageAdapter = setupImageGrid(this, findViewById<RecyclerView>(R.id.online_patient_recycle), this)
    }

    /**
     * Set from the intent's "type" extra in initType; it stays 0 when the extra is absent.
     */
    private var uiType = 0


    private fun initType() {
        if (intent.hasExtra("type")) {
            uiType = intent.extras!!.getInt("type")
        }
    }

    /**
     * Only typeid "1" offers the boil choice. Showing it selects RadioButton3 and sets isboil "0".
     * Any other type hides the group and clears isboil to "".
     */
    private fun String.isBoil() {
        if ("1" == this) {
            findViewById<TextView>(R.id.online_patient_isboil_text).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.online_patient_isboil).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.RadioButton3).isChecked = true
            prescription?.apply { isboil = "0" }
        } else {
            findViewById<TextView>(R.id.online_patient_isboil_text).visibility = View.GONE
            findViewById<RadioGroup>(R.id.online_patient_isboil).visibility = View.GONE
            prescription?.apply { isboil = "" }
        }
    }


    /**
     * Type "3" offers a powder-style choice, but only while RadioButton5 is unchecked. Types "4",
     * "5" and "6" offer a packaging choice. Both cases default to the first button with isdust
     * "0", and the same two buttons are relabelled for each case. Other types hide the group and
     * set isdust "".
     */
    private fun String.isDust() {
        if ("3" == this && !findViewById<RadioButton>(R.id.RadioButton5).isChecked) {
            findViewById<TextView>(R.id.online_patient_isdust_text).text = "粉剂类型"
            findViewById<TextView>(R.id.online_patient_isdust_text).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.online_patient_isdust).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).text = "冲服"
            findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton2).text = "茶包"
            findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked = true
            prescription?.apply { isdust = "0" }
        } else if ("4" == this || "5" == this || "6" == this) {
            findViewById<TextView>(R.id.online_patient_isdust_text).text = "选择包装"
            findViewById<TextView>(R.id.online_patient_isdust_text).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.online_patient_isdust).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).text = "袋装"
            findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton2).text = "瓶装"
            findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked = true
            prescription?.apply { isdust = "0" }
        } else {
            findViewById<TextView>(R.id.online_patient_isdust_text).visibility = View.GONE
            findViewById<RadioGroup>(R.id.online_patient_isdust).visibility = View.GONE
            prescription?.apply { isdust = "" }
        }
    }


    /**
     * Re-derives all four dosage rows from the typeid string; every call site runs this after the
     * radio states it reads are already settled.
     */
    private fun String.setTypeId() {
        isCapacity(this)
        isBag(this)
        isDaily(this)
        isEvery(this)
    }

    /**
     * Type "1" shows the second capacity row with a default of "200", edited through dialog
     * 1000031. Type "6", or type "5" with the first dust button checked, shows the first row with
     * a default of "10", edited through dialog 1000032. Every other case hides both rows and
     * stores "0".
     */
    private fun isCapacity(it: String) {
        if (it == "1") {
            findViewById<LinearLayout>(R.id.online_patient_capacity_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.online_patient_capacity_layout2).visibility = View.VISIBLE
            prescription?.apply { dose?.capacity = "200" }
            findViewById<TextView>(R.id.online_patient_capacity2).text = prescription?.dose?.capacity
        } else if ((it == "5" && findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked) || it == "6") {
            findViewById<LinearLayout>(R.id.online_patient_capacity_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.online_patient_capacity_layout2).visibility = View.GONE
            prescription?.apply { dose?.capacity = "10" }
            findViewById<TextView>(R.id.online_patient_capacity).text = prescription?.dose?.capacity
        } else {
            findViewById<LinearLayout>(R.id.online_patient_capacity_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.online_patient_capacity_layout2).visibility = View.GONE
            prescription?.apply { dose?.capacity = "0" }
        }
    }


    /**
     * The bags-per-dose row shows only for type "1" while RadioButton3 is unchecked; the same
     * RadioButton3 test hides the every row in isEvery.
     */
    private fun isBag(it: String) {
        if (it == "1" && !findViewById<RadioButton>(R.id.RadioButton3).isChecked) {
            findViewById<LinearLayout>(R.id.online_patient_bag_layout).visibility = View.VISIBLE
            findViewById<EditText>(R.id.online_patient_bag).setText(prescription?.dose?.bag)
        } else {
            findViewById<LinearLayout>(R.id.online_patient_bag_layout).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun isDaily(it: String) {
        findViewById<LinearLayout>(R.id.online_patient_daily_layout).visibility = View.VISIBLE

        findViewById<EditText>(R.id.online_patient_daily).setText(prescription?.dose?.daily)

        if (it == "2") {
            findViewById<EditText>(R.id.online_patient_daily).isEnabled = false
            findViewById<EditText>(R.id.online_patient_daily).setTextColor(Color.parseColor("#000000"))
            findViewById<TextView>(R.id.online_patient_daily_unit).text = "剂"
            findViewById<LinearLayout>(R.id.online_patient_daily_layout2).visibility = View.VISIBLE
            prescription?.apply { dose?.every = "1" }
            findViewById<TextView>(R.id.online_patient_daily2).text = prescription?.dose?.every
        } else {
            findViewById<EditText>(R.id.online_patient_daily).isEnabled = true
            findViewById<EditText>(R.id.online_patient_daily).setTextColor(Color.parseColor("#BA0B0B"))
            findViewById<TextView>(R.id.online_patient_daily_unit).text = "次"
            findViewById<LinearLayout>(R.id.online_patient_daily_layout2).visibility = View.GONE
        }
    }


    @SuppressLint("SetTextI18n")
    private fun isEvery(it: String) {
        when (it) {
            "1" -> {
                if (findViewById<RadioButton>(R.id.RadioButton3).isChecked) {
                    findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.online_patient_every).setText(prescription?.dose?.every)
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "袋"
                }
            }

            "2" -> {
                findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.GONE
            }
            "3" -> {
                findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.VISIBLE
                findViewById<EditText>(R.id.online_patient_every).setText(prescription?.dose?.every)
                if (findViewById<RadioButton>(R.id.RadioButton5).isChecked || findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked) {
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "克"
                } else {
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "袋"
                }

            }

            "4" -> {
                findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.VISIBLE
                findViewById<EditText>(R.id.online_patient_every).setText(prescription?.dose?.every)
                if (findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked) {
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "袋"
                } else {
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "ml"
                }
            }

            "5", "6" -> {
                findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.VISIBLE
                findViewById<EditText>(R.id.online_patient_every).setText(prescription?.dose?.every)
                if (findViewById<RadioButton>(R.id.online_patient_isdust_RadioButton1).isChecked) {
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "袋"
                } else {
                    findViewById<TextView>(R.id.online_patient_every_unit).text = "克"
                }
            }

            "7" -> {
                findViewById<LinearLayout>(R.id.online_patient_every_layout).visibility = View.VISIBLE
                findViewById<EditText>(R.id.online_patient_every).setText(prescription?.dose?.every)
                findViewById<TextView>(R.id.online_patient_every_unit).text = "丸"
            }
        }
    }

    /**
     * Copies the free-text fields, sex and images from the form into the bean. Sex becomes 2
     * whenever the n button is not checked. It runs before validation and in onStop, so the draft
     * written in onDestroy holds the latest edits.
     */
    private fun setData() {
        if (prescription == null) return
        prescription?.apply { realname = findViewById<EditText>(R.id.online_patient_name).text.toString() }
        prescription?.apply { sex = if (findViewById<RadioButton>(R.id.online_patient_sex_n).isChecked) 1 else 2 }
        prescription?.apply { age = findViewById<EditText>(R.id.online_patient_age).text.toString() }
        prescription?.apply { tel = findViewById<EditText>(R.id.online_patient_phone).text.toString() }
        prescription?.apply { remark = findViewById<EditText>(R.id.online_patient_msg).text.toString() }
        prescription?.apply {
            // The image list is taken from the adapter, so it still holds the placeholder until
            // onDestroy filters it out.
            caselist = imageAdapter.data
        }
        prescription?.apply { advice = findViewById<EditText>(R.id.online_patient_supple).text.toString() }
        prescription?.apply { notes = findViewById<EditText>(R.id.online_patient_note).text.toString() }
    }

    @Subscribe(code = 1000023)
    @SuppressLint("SetTextI18n")
    fun changeHerbs(herbs: ArrayList<HerbsBean.HerbsItem>) {
        val shopid = prescription?.shopid
        val typeid = prescription?.typeid
        if (shopid != null && typeid != null)
            mPresenter?.saveHerbs(shopid, typeid, herbs)

    }

    @Subscribe(code = 1000032)
    fun changeWE(we: String) {
        prescription?.apply { dose?.capacity = we }
        findViewById<TextView>(R.id.online_patient_capacity).text = prescription?.dose?.capacity
    }

    @Subscribe(code = 1000031)
    fun changeML(ml: String) {
        prescription?.apply { dose?.capacity = ml }
        findViewById<TextView>(R.id.online_patient_capacity2).text = prescription?.dose?.capacity
    }

    @Subscribe(code = 1000033)
    fun changeNUM(num: String) {
        prescription?.apply { dose?.every = num }
        findViewById<TextView>(R.id.online_patient_daily2).text = prescription?.dose?.every
    }

    @Subscribe(code = 100008)
    fun changePatient(item: PatientBean.PatientDesc) {
        prescription?.apply { sid = item.id }
        prescription?.apply { tel = item.tel }
        prescription?.apply { realname = item.realname }
        findViewById<EditText>(R.id.online_patient_name).setText(item.realname)
        findViewById<RadioButton>(if (item.sex == 2) R.id.online_patient_sex_v else R.id.online_patient_sex_n).isChecked = true
        findViewById<EditText>(R.id.online_patient_age).setText(item.age)
        findViewById<EditText>(R.id.online_patient_phone).setText(item.tel)
    }

    /**
     * Deletion goes through the presenter first; vDel then removes the tile at the same index.
     */
    override fun close(i: Int, catid: String, id: String) {
        mPresenter?.updateItem(i, catid, id)
    }

    /**
     * After a removal the grid has room again, so the placeholder comes back at the end if it is
     * missing.
     */
    override fun vDel(i: Int) {
        try {
            imageAdapter.remove(i)
            if (imageAdapter.data.size < 9 && !imageAdapter.data.contains(emptyBean)) {
                imageAdapter.addData(emptyBean)
            }
        } catch (e: Exception) {

        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Hands the event and these edit fields to the base class overload.
        return super.dispatchTouchEvent(
                event,
                findViewById(R.id.online_patient_name),
                findViewById(R.id.online_patient_age),
                findViewById(R.id.online_patient_phone),
                findViewById(R.id.online_patient_msg),
                findViewById(R.id.online_patient_supple),
                findViewById(R.id.online_patient_note),
                findViewById(R.id.online_cost_input_money),
                findViewById(R.id.online_cost_input_percentage),
                findViewById(R.id.online_patient_bag),
                findViewById(R.id.online_patient_daily),
                findViewById(R.id.online_patient_every)
        )
    }

    override fun file(file: File) {
        // Uploads a picked photo as category "8", the only catid that onDestroy keeps in the
        // draft.
        mPresenter?.uploadFile(file, "8")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_start
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 3 is the signature screen; its "output" extra is parsed as a Uri and
        // uploaded. Any other request code goes to the image-picker handler.
        if (requestCode == 3) {
            if (data != null && data.hasExtra("output"))
                mPresenter?.uploadImage(Uri.parse(data.getStringExtra("output")))
        } else {
            onPickResult(requestCode, resultCode, data, easyImage, this)
        }
    }

    override fun onStop() {
        // Saving the form here covers the stop that always comes before onDestroy, so the draft is
        // not missing the last edits.
        setData()
        super.onStop()
    }

    override fun show() {
        showPhotoChooser(this, easyImage)
    }

    @SuppressLint("SetTextI18n")
    override fun vCheckInfo(info: HerbsBean.InfoBean) {
        prescription?.apply { eveyDrugfees = info.drugfees }
        prescription?.apply { eveyOemfees = info.oemfees }
        prescription?.apply { drugfee = BigDecimal(prescription?.total).multiply(info.drugfees).toString() }
        prescription?.apply { oemfee = BigDecimal(prescription?.total).multiply(info.oemfees).toString() }
        findViewById<TextView>(R.id.online_cost_drug_fee).text = "￥${prescription?.eveyDrugfees}*${prescription?.total}=${prescription?.drugfee}元"
        findViewById<TextView>(R.id.online_cost_oem_fee).text = "￥${prescription?.eveyOemfees} * ${prescription?.total}=${prescription?.oemfee}"
        allFee()
    }

    @SuppressLint("SetTextI18n")
    override fun vCheckList(list: List<HerbsBean.HerbsItem>) {
        val newArrayList = arrayListOf<HerbsBean.HerbsItem>()
        weight = BigDecimal("0")
        list.forEach {
            if (!isEmpty(it.name)) {
                if ("g" == it.unit) weight = weight.add(it.weights)
                newArrayList.add(it)
            }
        }
        prescription?.content = newArrayList
        herbsAdapter.setNewData(newArrayList)
        findViewById<TextView>(R.id.online_prescription_money).text =
                "共" + newArrayList.size + "味药， 每剂药" + weight + "克"
    }

    /**
     * The signature id is stored before submitting so the bean sent to the presenter carries it.
     */
    override fun vSignature(id: String) {
        prescription?.signature = id
        prescription?.apply {
            mPresenter?.submitPrescription(this)
        }
    }

    override fun vSubmit(id: String) {
        // Nulling the bean makes onDestroy save an empty draft. Code 1000024 is broadcast before
        // the detail screen opens for the new id.
        prescription = null
        EventBus.getDefault().postCode(1000024)
        val bundle = Bundle()
        bundle.putString("prescription_desc_id", id)
        startActivity(PrescriptionDescActivity::class.java, bundle)
        finish()
    }

    override fun vUpImage(imageBean: ImageBean) {
        // With 9 entries the trailing placeholder is replaced by the new image, filling the grid.
        // Otherwise the image goes just before the placeholder. Example: [a, placeholder] becomes
        // [a, b, placeholder].
        if (imageAdapter.data.size == 9) {
            imageAdapter.remove(imageAdapter.data.size - 1)
            imageAdapter.addData(imageBean)
        } else {
            imageAdapter.addData(imageAdapter.data.size - 1, imageBean)
        }

    }


}

/*
 * Edits a patient record with up to 9 case images, for either a new patient or an existing one.
 * dataBean comes from the "changePatient" extra when editing; otherwise it is read from a JSON
 * draft under "PatientAddCache", or it is a fresh bean. getCache copies the bean into the form,
 * and setCache copies the form back, both in onStop and before submitting. Image taps reach the
 * presenter through the ImageDialogCallback methods, and the presenter answers with pUpImage or
 * vDel. A successful save or update posts an EventBus event, nulls the bean and finishes the
 * screen.
 */
package com.tellador.doctor.view.activity.patient

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellador.doctor.R
import com.tellador.doctor.bean.ImageBean
import com.tellador.doctor.bean.PatientBean
import app.adapter.BaseListAdapter
import app.eventbus.EventBus
import com.common.base.util.AppInfo
import app.network.client.isEmptyText
import app.mvp.activity.BaseMvpActivity
import app.contract.PatientEditPresenter
import app.contract.PatientView
import app.doctor.presenter.PatientPresenter2
import app.ui.ImageDialogCallback
import app.network.client.fromJson
import app.network.client.getEasyImage
import app.network.client.imageRecycle
import app.network.client.observeClicks
import app.network.client.onPickResult
import app.network.client.showPhotoChooser
import app.network.client.toJson
import pl.aprilapps.easyphotopicker.EasyImage
import java.io.File

class PatientAddActivity : BaseMvpActivity<PatientEditPresenter>(), PatientView, ImageDialogCallback {


    private lateinit var imageAdapter: BaseListAdapter<ImageBean>
    /**
     * This is the "add image" tile. Its catid holds a drawable resource id instead of a category,
     * and vDel finds it by this same instance.
     */
    private lateinit var emptyBean: ImageBean
    /**
     * Set to null after a successful save or update; every method that uses it skips its work
     * while it is null.
     */
    private var dataBean: PatientBean.PatientDesc? = null
    private lateinit var easyImage: EasyImage

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_add
    }

    override fun initPresenter(): PatientEditPresenter {
        return PatientPresenter2()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        dataBean = if (intent.hasExtra("changePatient")) {
            intent.getSerializableExtra("changePatient") as PatientBean.PatientDesc
        } else {
            val string = AppInfo.getString("PatientAddCache", "")
            // A fresh bean gets an empty caselist so that getCache and the draft filter in
            // onDestroy have a list to work on.
            if (string.isEmptyText()) {
                PatientBean.PatientDesc().apply {
                    caselist = ArrayList()
                }
            } else {
                string.fromJson(PatientBean.PatientDesc::class.java)
            }
        }

        easyImage = getEasyImage(this)

        setTitleBar("添加患者", R.mipmap.left_black_back)
        // initRecycle must run before getCache, because getCache uses imageAdapter and emptyBean,
        // which are lateinit.
        initRecycle()
        initClick()

        getCache()
    }

    override fun onDestroy() {
        // A null dataBean (set after a save or update) writes an empty string, so the next launch
        // starts from a fresh bean. The draft is for a new patient only, so an edit leaves it.
        if (!intent.hasExtra("changePatient")) AppInfo.putString("PatientAddCache", dataBean?.apply {
            // only case images (catid 8) are cached, the placeholder is dropped too
            val iterator = caselist.iterator()
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing inside a for-each loop would raise.
            while (iterator.hasNext()) {
                if (iterator.next().catid != 8) {
                    iterator.remove()
                }
            }
        }?.toJson() ?: "")
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    private fun getCache() {

        val bean = dataBean ?: return
        if (!bean.realname.isEmptyText()) {
            findViewById<EditText>(R.id.patient_add_name).setText(bean.realname)
        }

        // A sex of 2 checks the _v button; any other value, including unset, checks the _n button.
        findViewById<RadioButton>(
                if (bean.sex == 2) R.id.patient_add_sex_v else R.id.patient_add_sex_n).isChecked = true

        if (!bean.age.isEmptyText()) {
            findViewById<EditText>(R.id.patient_add_age).setText(bean.age)
        }

        if (!bean.tel.isEmptyText()) {
            findViewById<EditText>(R.id.patient_add_phone).setText(bean.tel)
        }

        if (!bean.readme.isEmptyText()) {
            findViewById<EditText>(R.id.patient_add_readme).setText(bean.readme)
        }

        if (!bean.allergy.isEmptyText()) {
            findViewById<EditText>(R.id.patient_add_allergy).setText(bean.allergy)
        }

        if (!bean.history.isEmptyText()) {
            findViewById<EditText>(R.id.patient_add_history).setText(bean.history)
        }

        bean.caselist?.let {
            if (it.size > 0) {
                // Cached images go in at index 0, so the placeholder added below ends up after
                // them.
                imageAdapter.addData(0, it)
            }
        }
        // the placeholder item stays last while fewer than 9 images are shown
        if (imageAdapter.data.size < 9) {
            imageAdapter.addData(emptyBean);
        }
    }


    private fun initClick() {

        findViewById<RadioGroup>(R.id.patient_add_sex).setOnCheckedChangeListener { group, checkedId ->
            dataBean?.let {
                // Maps the buttons to the same 1 and 2 values that getCache reads back.
                it.sex = if (checkedId == R.id.patient_add_sex_n) 1 else 2
            }
        }

        findViewById<Button>(R.id.patient_add_button).observeClicks {
            // The bean must hold the current text before it is sent.
            setCache()
            // A bean with an empty id is saved as new; any other bean is updated.
            if (dataBean?.id.isEmptyText()) {
                mPresenter?.savePatient(dataBean)
            } else {
                mPresenter?.updatePatient(dataBean)
            }
        }


    }

    private fun initEmptyView() {
        emptyBean = ImageBean().apply {
            catid = R.mipmap.ic_case_placeholder
            url = ""
            id = ""
        }
    }


    private fun initRecycle() {
        initEmptyView()
        imageAdapter = imageRecycle(
                this,
                findViewById<RecyclerView>(R.id.patient_add_recycle),
                this)
    }

    private fun setCache() {
        dataBean?.let {
            it.realname = findViewById<EditText>(R.id.patient_add_name).text.toString()
            it.age = findViewById<EditText>(R.id.patient_add_age).text.toString()
            it.tel = findViewById<EditText>(R.id.patient_add_phone).text.toString()
            it.readme = findViewById<EditText>(R.id.patient_add_readme).text.toString()
            it.allergy = findViewById<EditText>(R.id.patient_add_allergy).text.toString()
            it.history = findViewById<EditText>(R.id.patient_add_history).text.toString()
            // This list can still contain the placeholder; onDestroy strips it from the draft by
            // its catid.
            it.caselist = imageAdapter.data
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked image comes back through file().
        onPickResult(requestCode, resultCode, data, easyImage, this)
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev,
                findViewById<EditText>(R.id.patient_add_name),
                findViewById<EditText>(R.id.patient_add_age),
                findViewById<EditText>(R.id.patient_add_phone),
                findViewById<EditText>(R.id.patient_add_readme),
                findViewById<EditText>(R.id.patient_add_allergy),
                findViewById<EditText>(R.id.patient_add_history))
    }


    override fun show() {
        showPhotoChooser(this, easyImage)
    }


    override fun file(file: File) {
        // Uploads under category "8", which is the only category the draft keeps.
        mPresenter?.uploadPatientImage(file, "8")
    }

    override fun close(position: Int, catid: String, id: String) {
        mPresenter?.deletePatient(position, catid, id)
    }

    override fun vAdd(bean: PatientBean.PatientDesc) {
        // Nulling dataBean makes onDestroy clear the draft and makes the onStop call to setCache
        // do nothing.
        EventBus.getDefault().postWithPayload(1000014, bean)
        dataBean = null
        finish()
    }

    override fun vDel(position: Int) {
        try {
            imageAdapter.remove(position)
            // Nine images with no placeholder, after one removal, leave 8 items, so the
            // placeholder is appended again.
            if (imageAdapter.data.size < 9 && !imageAdapter.data.contains(emptyBean)) {
                imageAdapter.addData(emptyBean)
            }
        } catch (s: Exception) {
            "--->" + s.message
        }
    }

    override fun vChange(bean: PatientBean.PatientDesc) {
        EventBus.getDefault().postWithPayload(1000015, bean)
        dataBean = null
        finish()
    }

    override fun pUpImage(imageBean: ImageBean) {
        //刷新xml中的imageview
        if (imageAdapter.data.size == 9) {
            imageAdapter.remove(imageAdapter.data.size - 1)
            imageAdapter.addData(imageBean)
        } else {
            imageAdapter.addData(imageAdapter.data.size - 1, imageBean)
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop runs before onDestroy, so the draft written in onDestroy holds the latest input.
        setCache()
    }


}

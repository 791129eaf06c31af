/*
 * Edits one question held in a JudgeTableBean taken from the intent, then posts the edited bean
 * back over the event bus. initView reads the bean and sets up the screen by its type: types 1 and
 * 2 get an answer grid, and type 3 hides it. It binds the title field to the bean and, on the
 * confirm button, validates the question before posting a JudgeTableHolder under code 1000020 and
 * finishing. Answers arrive in addAnswer under code 1000021 and leave through delAnswer; the
 * adapter is given judgeTableBean.list as its data.
 */
package com.tellador.doctor.view.activity.judgeTable

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.AppUtils
import app.adapter.BaseListAdapter
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.model.JudgeTableHolder
import app.mvp.activity.BaseActivity
import app.network.client.onSingleClick
import app.network.client.onTextChange
import com.common.base.util.DensityUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.tellador.doctor.R
import com.tellador.doctor.bean.JudgeTableBean
import com.tellador.doctor.view.dialog.GeneralDialog
import com.tellador.doctor.view.dialog.HerbsNameDialog
import com.common.toast.util.ToastUtils

class JudgeSubjectEditActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen instead of returning an object. The index travels with the bean so the
         * confirm handler can post the edit back with the position it came from.
         */
        fun newInstance(
            index: Int, judgeTableBean: JudgeTableBean, activity: BaseActivity
        ) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            bundle.putSerializable("judgeTableBean", judgeTableBean)
            activity.startActivity(JudgeSubjectEditActivity::class.java, bundle)
        }
    }

    private lateinit var adapter: BaseListAdapter<JudgeTableBean.JudgeTableItem>
    private lateinit var judgeTableBean: JudgeTableBean

    override fun getLayoutId(): Int {
        return R.layout.activity_judge_subject_edit
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroy; addAnswer only receives code 1000021 while this
        // registration is live.
        EventBus.getDefault().register(this)
        setTitleBar("问诊单题目", R.mipmap.left_black_back)
        // The cast throws if the extra is missing or of another type.
        judgeTableBean = intent.getSerializableExtra("judgeTableBean") as JudgeTableBean
        // Types 1 and 2 share one setup and type 3 has its own; any other type value runs neither
        // branch.
        when (judgeTableBean.type) {
            1, 2 -> judgeTable1()

            3 -> judgeTable3()

        }
        findViewById<EditText>(R.id.subject_edit_title).setText(judgeTableBean.title)
        // Each edit is written straight into the bean, so the confirm handler checks and posts the
        // current text without reading the field again.
        findViewById<EditText>(R.id.subject_edit_title).onTextChange {
            judgeTableBean.title = it
        }
        findViewById<EditText>(R.id.subject_edit_title).requestFocus()
        // Puts the cursor after the existing title; for a title "abc" the selection is 3.
        findViewById<EditText>(R.id.subject_edit_title).setSelection(judgeTableBean.title.length)
        findViewById<TextView>(R.id.subject_edit_button).onSingleClick {
            // The empty title is checked first; only types other than 3 must also have a non-null,
            // non-empty answer list.
            if (AppUtils.isEmpty(judgeTableBean.title)) {
                ToastUtils.showToast("题目不能为空")
                return@onSingleClick
            }
            if (judgeTableBean.type != 3) {
                if (judgeTableBean.list.isNullOrEmpty()) {
                    ToastUtils.showToast("选择题必须设置答案")
                    return@onSingleClick
                }
            }
            val judgeTableHolder = JudgeTableHolder()
            judgeTableHolder.judgeTable = judgeTableBean
            // Falls back to 0 when no index was passed.
            judgeTableHolder.position = intent.getIntExtra("index", 0)
            EventBus.getDefault().postWithPayload(1000020, judgeTableHolder)
            finish()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Serves both choice types; type 1 gets one label and the login_check_3 icon, and type 2 gets
     * the other label and check_1.
     */
    private fun judgeTable1() {
        val type = if (judgeTableBean.type == 1) "单选题" else "多选题"
        findViewById<TextView>(R.id.subject_edit_type).text = type
        findViewById<RecyclerView>(R.id.subject_edit_recycle).layoutManager =
            GridLayoutManager(this@JudgeSubjectEditActivity, 2)
        adapter = object : BaseListAdapter<JudgeTableBean.JudgeTableItem>(
            R.layout.item_subject_edit_answer, judgeTableBean.list
        ) {
            override fun setViewData(
                holder: BaseViewHolder, item: JudgeTableBean.JudgeTableItem, position: Int
            ) {
                holder.setText(R.id.item_subject_answer_text, item.title)
                val checkedTextView: CheckedTextView =
                    holder.getView(R.id.item_subject_answer_text)
                // Only the left compound drawable is set; the other three sides are cleared with
                // 0.
                checkedTextView.setCompoundDrawablesWithIntrinsicBounds(
                    if (judgeTableBean.type == 2) R.drawable.check_1 else R.drawable.login_check_3,
                    0,
                    0,
                    0
                )
                checkedTextView.compoundDrawablePadding = DensityUtil.dpToPx(2f)
                // The row's checked state comes from the item; answers added through addAnswer
                // always start unchecked.
                checkedTextView.isChecked = item.isChecked
            }

            override fun setEvent(
                holder: BaseViewHolder, item: JudgeTableBean.JudgeTableItem, position: Int
            ) {
                // Each row's image opens the delete confirmation for that row's item.
                holder.getView<View>(R.id.item_subject_answer_image).onSingleClick {
                    delAnswer(item)
                }
            }
        }
        findViewById<RecyclerView>(R.id.subject_edit_recycle).adapter = adapter
        findViewById<TextView>(R.id.subject_edit_edit).onSingleClick {
            // The dialog is given 1000021, the same code that addAnswer subscribes to.
            HerbsNameDialog(this, 1000021).show()
        }
    }

    private fun judgeTable3() {
        findViewById<TextView>(R.id.subject_edit_edit).visibility = View.GONE
        findViewById<RecyclerView>(R.id.subject_edit_recycle).visibility = View.GONE
        findViewById<TextView>(R.id.subject_edit_type).text = "问答题"
    }

    @Subscribe(code = 1000021)
    fun addAnswer(title: String) {
        val item = JudgeTableBean.JudgeTableItem()
        item.title = title
        item.isChecked = false
        adapter.addData(item)
    }

    private fun delAnswer(item: JudgeTableBean.JudgeTableItem) {
        // Nothing is removed unless the user picks the confirm button in this dialog.
        GeneralDialog.showDialog(
            "是否删除\n【${item.title}】\n该项答案",
            "取消",
            "删除"
        ) {
            // the tapped item is looked up: its row may have moved since it was bound
            adapter.remove(adapter.data.indexOf(item))
        }
    }

    /**
     * The title field is handed to the base class's two-argument dispatchTouchEvent together with
     * each touch event.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event, findViewById(R.id.subject_edit_title))
    }
}

/*
 * Kotlin-side shortcuts over ShareHelper and AppUtils statics: string emptiness, JSON conversion,
 * click and text listeners, date formatting, Glide image loading and an EasyImage photo-picking
 * flow. Each function only adapts its arguments and returns whatever the Java call returns. In
 * most cases the adaptation wraps a Kotlin lambda in the ClickListener or TextCallback interface
 * that the Java side takes. showPhotoChooser and onPickResult both take the EasyImage that
 * getEasyImage creates. onPickResult also takes an activity's request code, result code and result
 * data.
 */
package app.network.client

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.mvp.activity.BaseActivity
import app.ui.ClickListener
import app.ui.ImageDialogCallback
import app.ui.TextCallback
import com.bumptech.glide.request.RequestOptions
import com.common.base.AppUtils
import com.tellador.doctor.bean.ImageBean
import pl.aprilapps.easyphotopicker.EasyImage

/*
 * ShareHelper's helpers in the Kotlin forms the Kotlin screens call (top-level and extension
 * functions); each one hands on to the ShareHelper static it mirrors.
 */

fun String?.isEmptyText(): Boolean = AppUtils.isEmpty(this)

fun <T> String.fromJson(cls: Class<T>): T = ShareHelper.fromJson(this, cls)

fun <T> String.fromJsonList(cls: Class<T>): MutableList<T> = ShareHelper.fromJsonList(this, cls)

fun Any.toJson(): String = ShareHelper.toJson(this)

/**
 * observeClicks and onSingleClick wrap the lambda the same way and reach the same ShareHelper
 * call, so they behave identically.
 */
fun View.observeClicks(click: () -> Unit) {
    ShareHelper.observeClicks(this, ClickListener { click() })
}

fun View.onSingleClick(click: () -> Unit) {
    ShareHelper.observeClicks(this, ClickListener { click() })
}

/**
 * The callback receives the text as a String, forwarded unchanged from whatever ShareHelper passes
 * to the TextCallback.
 */
fun EditText.onTextChange(change: (String) -> Unit) {
    ShareHelper.observeText(this, TextCallback { change(it) })
}

fun formatDate(pattern: String, timestamp: Long): String = ShareHelper.formatDate(pattern, timestamp)

fun loadImage(image: ImageView, url: Any, placeHolder: Int) = ShareHelper.loadImage(image, url, placeHolder)

fun circleImageOptions(placeHolder: Int): RequestOptions = ShareHelper.circleImageOptions(placeHolder)

fun getEasyImage(activity: Activity): EasyImage = ShareHelper.createImagePicker(activity)

fun imageRecycle(act: BaseActivity, recycler: RecyclerView, callback: ImageDialogCallback): BaseListAdapter<ImageBean> =
    ShareHelper.setupImageGrid(act, recycler, callback)

fun showPhotoChooser(act: BaseActivity, picker: EasyImage) = ShareHelper.showPhotoChooser(act, picker)

fun onPickResult(requestCode: Int, resultCode: Int, data: Intent?, picker: EasyImage, callback: ImageDialogCallback) =
    ShareHelper.onPickResult(requestCode, resultCode, data, picker, callback)

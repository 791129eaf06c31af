// Stand-in for the Kotlin Android Extensions synthetic properties of layout frag_main_home (the
// plugin has no Maven build): one property per view id MainHomeFragment uses.
package kotlinx.android.synthetic.main.frag_main_home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellador.doctor.R

/**
 * Each property calls findViewById again on every access and caches nothing. The view!! throws a
 * NullPointerException if the fragment has no view yet or any longer.
 */
val Fragment.main_home_title: View get() = view!!.findViewById(R.id.main_home_title)
val Fragment.home_msg: View get() = view!!.findViewById(R.id.home_msg)
/**
 * The declared type comes from inference on findViewById. If the layout's view under this id is of
 * another class, reading the property throws a ClassCastException.
 */
val Fragment.home_login_text: TextView get() = view!!.findViewById(R.id.home_login_text)
val Fragment.home_login_image: ImageView get() = view!!.findViewById(R.id.home_login_image)
val Fragment.home_login_hint: TextView get() = view!!.findViewById(R.id.home_login_hint)
/**
 * Typed as plain View, so callers get only what View offers, such as visibility and clicks.
 */
val Fragment.home_classic_image: View get() = view!!.findViewById(R.id.home_classic_image)
val Fragment.home_classic_text: View get() = view!!.findViewById(R.id.home_classic_text)
val Fragment.home_example: View get() = view!!.findViewById(R.id.home_example)
/**
 * Each count label is a TextView next to the View of its entry, as with home_method_num and
 * home_patient_num.
 */
val Fragment.home_example_num: TextView get() = view!!.findViewById(R.id.home_example_num)
val Fragment.home_method: View get() = view!!.findViewById(R.id.home_method)
val Fragment.home_method_num: TextView get() = view!!.findViewById(R.id.home_method_num)
val Fragment.home_patient: View get() = view!!.findViewById(R.id.home_patient)
val Fragment.home_patient_num: TextView get() = view!!.findViewById(R.id.home_patient_num)
val Fragment.home_start_image: View get() = view!!.findViewById(R.id.home_start_image)
val Fragment.home_start_text: View get() = view!!.findViewById(R.id.home_start_text)
val Fragment.home_table_image: View get() = view!!.findViewById(R.id.home_table_image)
val Fragment.home_table_text: View get() = view!!.findViewById(R.id.home_table_text)
val Fragment.home_upload_image: View get() = view!!.findViewById(R.id.home_upload_image)
val Fragment.home_upload_text: View get() = view!!.findViewById(R.id.home_upload_text)
/**
 * This lookup runs on every access, so code that uses the list many times can keep the result in a
 * local variable.
 */
val Fragment.home_recycle: RecyclerView get() = view!!.findViewById(R.id.home_recycle)
/**
 * This lookup needs the refresh library's layout class on the classpath.
 */
val Fragment.home_refresh: SmartRefreshLayout get() = view!!.findViewById(R.id.home_refresh)
val Fragment.home_bg_image: View get() = view!!.findViewById(R.id.home_bg_image)
val Fragment.home_authentication: TextView get() = view!!.findViewById(R.id.home_authentication)
val Fragment.home_authentication_text: TextView get() = view!!.findViewById(R.id.home_authentication_text)
val Fragment.bar_view: View get() = view!!.findViewById(R.id.bar_view)
/**
 * The names follow the view ids as they stand, including generic ones such as appBarLayout and
 * linearLayout.
 */
val Fragment.appBarLayout: AppBarLayout get() = view!!.findViewById(R.id.appBarLayout)
val Fragment.linearLayout: View get() = view!!.findViewById(R.id.linearLayout)

// Stand-in for the Kotlin Android Extensions synthetic properties of layout frag_main_user (the
// plugin has no Maven build): one property per view id MainUserFragment uses.
package kotlinx.android.synthetic.main.frag_main_user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellador.doctor.R

/**
 * This lookup is repeated on every read. It fails with a NullPointerException through view!! when
 * the fragment's view is absent.
 */
val Fragment.main_user_image: ImageView get() = view!!.findViewById(R.id.main_user_image)
val Fragment.main_user_bg_image: View get() = view!!.findViewById(R.id.main_user_bg_image)
/**
 * The refresh layout is reached the same way; nothing here holds the instance between reads.
 */
val Fragment.main_user_refresh: SmartRefreshLayout get() = view!!.findViewById(R.id.main_user_refresh)
val Fragment.textView2: View get() = view!!.findViewById(R.id.textView2)
val Fragment.user_name: TextView get() = view!!.findViewById(R.id.user_name)
val Fragment.user_card: TextView get() = view!!.findViewById(R.id.user_card)
/**
 * The money figures are TextViews, so callers set their text directly; this file does no
 * formatting.
 */
val Fragment.user_balance: TextView get() = view!!.findViewById(R.id.user_balance)
val Fragment.user_income: TextView get() = view!!.findViewById(R.id.user_income)
val Fragment.user_spending: TextView get() = view!!.findViewById(R.id.user_spending)
val Fragment.user_statement: TextView get() = view!!.findViewById(R.id.user_statement)
/**
 * The buttons and rows are typed as View, which is enough for click listeners and visibility.
 */
val Fragment.user_button_bill: View get() = view!!.findViewById(R.id.user_button_bill)
val Fragment.user_button_wx: View get() = view!!.findViewById(R.id.user_button_wx)
val Fragment.user_button_account: View get() = view!!.findViewById(R.id.user_button_account)
val Fragment.user_linear_ways: View get() = view!!.findViewById(R.id.user_linear_ways)
val Fragment.user_linear_invitation: View get() = view!!.findViewById(R.id.user_linear_invitation)
val Fragment.user_linear_service: View get() = view!!.findViewById(R.id.user_linear_service)
val Fragment.user_linear_setting: View get() = view!!.findViewById(R.id.user_linear_setting)
/**
 * A mismatch between the declared type and the layout's view class shows up only as a
 * ClassCastException at run time.
 */
val Fragment.user_linear_pwd: View get() = view!!.findViewById(R.id.user_linear_pwd)

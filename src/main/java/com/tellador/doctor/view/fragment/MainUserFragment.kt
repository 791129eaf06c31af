/*
 * Shows the doctor's profile page: the presenter's loadIndex result arrives in pIndex, which fills
 * the name, card status, money fields, remark and avatar and ends any pull-to-refresh. Loading is
 * skipped while ShareHelper reports a logged-out state. The iscard value saved from that result
 * gates the bill and cash screens through a dialog check, while the other buttons open screens
 * directly. Layout is shifted down by the status bar height once in initUI, and pulling the
 * refresh header enlarges the background image.
 */
package com.tellador.doctor.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.tellador.doctor.R
import com.tellador.doctor.bean.UserBean
import com.tellador.doctor.view.activity.WebViewActivity
import com.tellador.doctor.view.activity.login.ChangePassWordActivity
import com.tellador.doctor.view.activity.money.BillCashActivity
import com.tellador.doctor.view.activity.money.BillDescActivity
import com.tellador.doctor.view.activity.user.AuthenticActivity
import com.tellador.doctor.view.activity.user.InvitationActivity
import com.tellador.doctor.view.activity.user.SettingActivity
import com.tellador.doctor.view.activity.user.WaysMangerActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.network.client.ShareHelper
import app.contract.HomePresenter2
import app.contract.HomeView2
import app.doctor.presenter.IndexPresenter
import app.ui.RefreshListenerAdapter
import app.ui.base.BaseFragment
import app.mvp.activity.BaseActivity
import com.common.base.AppUtils
import app.base.core.util.statusbar.StatusBarUtils
import kotlinx.android.synthetic.main.frag_main_user.*

class MainUserFragment : BaseFragment<HomePresenter2>(), HomeView2 {
    // Holds iscard from the latest pIndex call; stays 0 until the first load arrives, so taps
    // before then are checked against 0.
    private var isCard : Int = 0
    companion object {
        fun newInstance(): MainUserFragment {
            return MainUserFragment()
        }
    }
    override fun initPresenter(): HomePresenter2 {
        return IndexPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_main_user
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        status()
        initClick()
    }

    // Status bar dark mode is switched off while this page is visible and switched back on when it
    // is hidden.
    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtils.setDarkMode(mActivity,false)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        StatusBarUtils.setDarkMode(mActivity,true)
    }

    // The first load waits until the fragment is first shown. It uses the same
    // ShareHelper.isLoggedOut() check as pull-to-refresh.
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (!ShareHelper.isLoggedOut()){
            mPresenter?.loadIndex()
        }
    }

    // Called back by the presenter after loadIndex; this is the only place the refresh header is
    // finished.
    override fun pIndex(indexBean: UserBean.IndexBean) {
        this.isCard = indexBean.iscard
        user_name.text = indexBean.realname
        user_card.text = indexBean.iscardTs
        user_balance.text = indexBean.jmoney
        user_income.text = indexBean.money
        user_spending.text = indexBean.emoney
        user_statement.text = indexBean.remark
        AppUtils.with(this)
            .load(indexBean.avatar)
            .apply(ShareHelper.circleImageOptions(R.mipmap.home_3))
            .into(main_user_image)
        main_user_refresh.finishRefresh()
    }

    /** 按状态栏高度调整标题栏高度及顶部边距  */
    private fun status(){
        val statusHeight = StatusBarUtils.getStatusBarHeight(mActivity)
        // Adds to the existing height in place, so with a 48 px bar and a 24 px status bar it
        // becomes 72 px; running status() a second time would add the offset again.
        textView2.layoutParams.height += statusHeight

        val layoutParams1 = textView2.layoutParams as FrameLayout.LayoutParams
        val layoutParams2 = main_user_image.layoutParams as ConstraintLayout.LayoutParams

        // Pushes the title bar down by the same amount the height grew, keeping its original
        // margins otherwise.
        layoutParams1.setMargins(
                layoutParams1.leftMargin,
                layoutParams1.topMargin + statusHeight,
                layoutParams1.rightMargin,
                layoutParams1.bottomMargin
        )
        // The avatar gets the same top offset so it stays aligned below the enlarged title bar.
        layoutParams2.setMargins(
                layoutParams2.leftMargin,
                layoutParams2.topMargin + statusHeight,
                layoutParams2.rightMargin,
                layoutParams2.bottomMargin
        )
    }

    @SuppressLint("CheckResult")
    private fun initClick() {
        main_user_refresh.setOnMultiListener(object : RefreshListenerAdapter() {
            override fun onRefresh() {
                if (!ShareHelper.isLoggedOut()){
                    mPresenter?.loadIndex()
                }
            }
            override fun onHeaderMoving(percent: Float, offset: Int) {
                // Maps the pull fraction to a scale: percent 0 gives 1.0, percent 1 gives 1.5;
                // with zero duration the scale follows the finger.
                animScale(1.0f, percent / 2 + 1.0f, 0L)
            }
        })
        ShareHelper.observeClicks(main_user_image){ startNewActivity(AuthenticActivity::class.java) }
        // The bill and cash screens open only when isCard() returns true.
        ShareHelper.observeClicks(user_button_bill){ if(isCard()) startNewActivity(BillDescActivity::class.java)  }
        ShareHelper.observeClicks(user_button_wx){ if(isCard())  startNewActivity(BillCashActivity::class.java) }
        ShareHelper.observeClicks(user_button_account){
            val bundle = Bundle()
            // WebViewActivity receives the page address under the "url" key.
            bundle.putString("url", "http://portal.example/html/account")
            startNewActivity(WebViewActivity::class.java, bundle)
        }
        ShareHelper.observeClicks(user_linear_ways){ startNewActivity(WaysMangerActivity::class.java) }
        ShareHelper.observeClicks(user_linear_invitation){ startNewActivity(InvitationActivity::class.java) }
        ShareHelper.observeClicks(user_linear_service){
            val bundle = Bundle()
            bundle.putString("url", "http://portal.example/html/chat")
            startNewActivity(WebViewActivity::class.java, bundle)
        }
        ShareHelper.observeClicks(user_linear_setting){ startNewActivity(SettingActivity::class.java) }
        ShareHelper.observeClicks(user_linear_pwd){ startNewActivity(ChangePassWordActivity::class.java) }
    }
    private fun isCard() : Boolean{
        // Passes the stored iscard value; the cast requires the host activity to be a
        // BaseActivity.
        return ShareHelper.showAuthStatusDialog(mActivity as BaseActivity,isCard)
    }
    /**
     * 配合[SmartRefreshLayout]  设置缩放背景图片
     * @param from 初始倍数
     * @param to 结束倍数
     * @param duration 执行时间
     */
    fun animScale(from: Float, to: Float, duration: Long) {
        // Setting the start scale first makes every animation begin from the given value rather
        // than from the current scale.
        main_user_bg_image.scaleX = from
        main_user_bg_image.scaleY = from
        main_user_bg_image.animate().scaleX(to).scaleY(to).setStartDelay(0)
            .setDuration(duration).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

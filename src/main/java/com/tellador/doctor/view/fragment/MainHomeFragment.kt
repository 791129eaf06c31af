/*
 * Drives the doctor home screen: a profile header with three counters, an authentication banner,
 * shortcut entries and a paged list of progress items. The presenter pushes data back through the
 * HomeView callbacks pRoom, vHint and vSpeed. EventBus codes trigger a reload, a reset to the
 * logged-out state and an increment of the prescription counter. Each shortcut click is gated
 * first by login state and then by the auth dialog check for the stored isCard value. The lateinit
 * `empty` view and `adapter` must be set up in initUI before any callback or event touches them.
 */
package com.tellador.doctor.view.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.tellador.doctor.R
import com.tellador.doctor.bean.CommonBean
import com.tellador.doctor.bean.UserBean
import com.tellador.doctor.view.activity.judgeTable.JudgeNotesActivity
import com.tellador.doctor.view.activity.judgeTable.JudgeTableActivity
import com.tellador.doctor.view.activity.login.LoginActivity
import com.tellador.doctor.view.activity.patient.PatientAddActivity
import com.tellador.doctor.view.activity.patient.PatientGroupActivity
import com.tellador.doctor.view.activity.prescription.PrescriptionListActivity
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity
import com.tellador.doctor.view.activity.prescription.PrescriptionTempActivity
import com.tellador.doctor.view.activity.user.AuthenticActivity
import com.tellador.doctor.view.activity.user.MsgActivity
import com.tellador.doctor.view.dialog.MainDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.common.toast.util.ToastUtils
import kotlinx.android.synthetic.main.frag_main_home.*
import app.contract.HomeView
import app.contract.WayPresenter
import app.network.client.ShareHelper
import app.ui.RefreshListenerAdapter
import app.doctor.presenter.HomePresenter
import com.common.base.AppUtils
import app.adapter.BaseListAdapter
import app.mvp.activity.BaseActivity
import app.ui.base.BaseFragment
import app.eventbus.EventBus
import app.eventbus.Subscribe
import com.common.base.util.AppInfo
import app.base.core.util.statusbar.StatusBarUtils
import kotlin.math.abs

class MainHomeFragment : BaseFragment<WayPresenter>(), HomeView {
    /**
     * 空布局
     */
    private lateinit var empty: View
    /**
     * Status bar height in pixels, used to size bar_view so the header content starts below the
     * system bar.
     */
    private var statusBar = 0

    /**
     * 适配器
     */
    private lateinit var adapter: BaseListAdapter<UserBean.HomeItem>

    @LayoutRes
    override fun getLayoutId() = R.layout.frag_main_home

    override fun initPresenter() = HomePresenter()

    override fun initUI(root: View, bundle: Bundle?) {
        // Registered once per view creation and unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        // empty() has to run before status() and initRecycle(), because the offset listener and
        // setEmptyView both read the lateinit `empty`, which would throw if it were still unset.
        empty()
        status()
        initRefresh()
        initRecycle()
        initClick()
        // MainDialog opens only when the stored "ConfigDataUi" entry is non-empty by
        // AppUtils.isEmpty.
        if (!AppUtils.isEmpty(AppInfo.get("ConfigDataUi", ""))) MainDialog(mActivity).show()
    }

    /**
     * 页码
     */
    private var pageid = 0

    /**
     * Sent with pageid to deleteWay; login() clears it back to an empty string for a fresh
     * first-page request.
     */
    private var total = ""

    /**
     * Auth status from the last vHint call, later passed to showAuthStatusDialog; the value 3
     * hides the banner.
     */
    private var isCard = 0
    private fun empty() {
        empty = View.inflate(mActivity, R.layout.empty_patient_list, null)
        empty.findViewById<ImageView>(R.id.empty_patient_image).layoutParams.width =
            ViewGroup.LayoutParams.WRAP_CONTENT
        // A time-based ObjectKey gives each inflation its own Glide cache key, so an earlier
        // cached result for this resource is not reused.
        AppUtils.with(this).load(R.mipmap.home_null).apply(
            RequestOptions().signature(ObjectKey(System.currentTimeMillis())).diskCacheStrategy(
                DiskCacheStrategy.DATA
            )
        ).into(empty.findViewById<ImageView>(R.id.empty_patient_image))
        empty.findViewById<TextView>(R.id.empty_patient_text).text = "暂无进度"
        empty.findViewById<TextView>(R.id.empty_patient_text).visibility = View.VISIBLE
    }

    /**
     * 初始化各种控件的点击事件
     */
    private fun initClick() {
        ShareHelper.setOnClick(main_home_title) {}
        ShareHelper.setOnClick(home_msg) { if (isLogin()) startNewActivity(MsgActivity::class.java) }
        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
        // switches it back on.
        home_login_text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        home_login_text.paint.isAntiAlias = true
        // Name or avatar tap: LoginActivity when ShareHelper.isLoggedOut() is true, otherwise
        // AuthenticActivity.
        ShareHelper.setOnClicks({ startNewActivity(if (ShareHelper.isLoggedOut()) LoginActivity::class.java else AuthenticActivity::class.java) }, home_login_text, home_login_image)
        patient()
        method()
        example()
        start()
        upload()
        classic()
        table()
    }

    private fun classic() {
        // isLogin() runs first and short-circuits, so a logged-out user is sent to login and never
        // sees the auth dialog; the same gate guards every shortcut below.
        ShareHelper.setOnClicks({
            if (isLogin() && isShow()) startNewActivity(PrescriptionTempActivity::class.java)
        }, home_classic_image, home_classic_text)
    }

    private fun example() {
        ShareHelper.setOnClicks({ if (isLogin() && isShow()) startNewActivity(JudgeNotesActivity::class.java) }, home_example_num, home_example)
    }

    private fun initRecycle() {
        home_recycle.layoutManager = LinearLayoutManager(mActivity)
        adapter = object : BaseListAdapter<UserBean.HomeItem>(R.layout.item_speed, ArrayList()) {
            // Each row shows the item title and its addtime, formatted with a Chinese
            // year-month-day pattern.
            override fun setViewData(holder: BaseViewHolder, item: UserBean.HomeItem, index: Int) {
                holder.setText(R.id.item_speed_name, item.title)
                holder.setText(
                    R.id.item_speed_time,
                    ShareHelper.formatDate("yyyy年MM月dd日 HH:mm", item.addtime)
                )
            }
        }
        // The adapter shows the empty view while its data list is empty, e.g. right after login()
        // or outLogin() clears it.
        adapter.setEmptyView(empty)
        home_recycle.adapter = adapter
    }

    /**
     * 查看处方列表
     */
    private fun method() {
        ShareHelper.setOnClicks({ if (isLogin() && isShow()) startNewActivity(PrescriptionListActivity::class.java) }, home_method, home_method_num)
    }

    private fun initRefresh() {
        home_refresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onHeaderMoving(percent: Float, offset: Int) {
                // The scale is set with zero duration, so the background follows the pull
                // directly: percent 0.4 gives 1.2 and percent 1 gives 1.5.
                animScale(1f, 1f + percent / 2, 0)
            }

            // When ShareHelper.isLoggedOut() is true, this shows the login prompt and ends the
            // refresh without requesting anything.
            override fun onRefresh() { //刷新操作
                if (ShareHelper.isLoggedOut()) {
                    ToastUtils.show("请先登录")
                    home_refresh.finishRefresh()
                    return
                }
                login()
            }
        })
    }

    /**
     * 查看患者列表
     */
    private fun patient() {
        ShareHelper.setOnClicks({ if (isLogin() && isShow()) startNewActivity(PatientGroupActivity::class.java) }, home_patient_num, home_patient)
    }

    /**
     * 开处方
     */
    private fun start() {
        ShareHelper.setOnClicks({ if (isLogin() && isShow()) startNewActivity(PrescriptionStartActivity::class.java) }, home_start_image, home_start_text)
    }

    private fun status() {
        statusBar = StatusBarUtils.getStatusBarHeight(mActivity)
        bar_view.layoutParams.height = statusBar
        // verticalOffset is zero or negative as the app bar collapses, so its absolute value
        // divided by four becomes the top padding: an offset of -200 pads by 50 px.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            empty.setPadding(
                0,
                abs(verticalOffset) / 4,
                0,
                0
            )
        })
    }

    /**
     * 量表评测
     */
    private fun table() {
        ShareHelper.setOnClicks({ if (isLogin() && isShow()) startNewActivity(JudgeTableActivity::class.java) }, home_table_image, home_table_text)
    }

    /**
     * 登陆状态
     */
    private fun isLogin(): Boolean {
        // True from ShareHelper.isLoggedOut() opens LoginActivity and returns false. In the click
        // handlers this also short-circuits isShow(), so no auth dialog appears.
        if (ShareHelper.isLoggedOut()) {
            startNewActivity(LoginActivity::class.java)
            return false
        }
        return true
    }

    private fun isShow(): Boolean {
        // Casts the host to BaseActivity, so a host of any other type throws ClassCastException;
        // navigation goes ahead only when showAuthStatusDialog returns true.
        return ShareHelper.showAuthStatusDialog(mActivity as BaseActivity, isCard)
    }

    /**
     * 上传资料
     */
    private fun upload() {
        ShareHelper.setOnClicks({ if (isLogin() && isShow()) startNewActivity(PatientAddActivity::class.java) }, home_upload_image, home_upload_text)
    }

    /**
     * 为一个view设置scale属性动画
     * @param from
     * @param to
     * @param duration
     */
    fun animScale(from: Float, to: Float, duration: Long) {
        // Resetting to `from` before animating means each call starts fresh instead of continuing
        // from the previous scale.
        home_bg_image.scaleX = from
        home_bg_image.scaleY = from
        home_bg_image.animate()
            .scaleX(to)
            .scaleY(to)
            .setStartDelay(0)
            .setDuration(duration)
            .start()
    }

    /**
     * Reloads from the first page and clears the list; a pull refresh runs it too.
     */
    @Subscribe(code = 100000)
    fun login() { //刷新操作
        // The paging state is reset before deleteWay so the request asks for the first page, and
        // the list is cleared so results delivered by vSpeed are not appended after stale rows.
        total = ""
        pageid = 0
        mPresenter?.loadWays()
        mPresenter?.deleteWay(pageid, total)
        adapter.setNewData(ArrayList())
    }

    @Subscribe(code = 100001)
    fun outLogin() {
        // Puts the header back into its logged-out look: login hint, default avatar, zeroed
        // counters and an empty list.
        home_login_text.hint = "去登录"
        home_login_text.text = ""
        AppUtils.with(this).load(R.mipmap.home_3)
            .apply(ShareHelper.placeholderOptions(R.mipmap.home_3))
            .into(home_login_image)
        home_login_hint.text = "登录体验更多功能"
        home_patient_num.text = "0"
        home_method_num.text = "0"
        home_example_num.text = "0"
        adapter.setNewData(ArrayList())
    }

    override fun pRoom(bean: UserBean.HomBean?) {
        // A null bean leaves the header showing its previous values.
        if (bean == null) return
        if (AppUtils.isEmpty(bean.realname)) {
            // Only the hint is set here, so any name text from an earlier call stays visible.
            home_login_text.hint = "去设置姓名"
        } else {
            home_login_text.text = bean.realname
        }
        AppUtils.with(this).load(bean.avatar)
            .apply(ShareHelper.circleImageOptions(R.mipmap.home_3)).into(home_login_image)
        home_login_hint.text = bean.openid
        home_patient_num.text = bean.group
        home_method_num.text = bean.order
        home_example_num.text = bean.quest
    }

    override fun vHint(isCard: Int, bean: CommonBean?) {
        this.isCard = isCard
        // Status 3 hides the banner and returns before the null check, so the button keeps
        // whatever handler it had before.
        if (isCard == 3) {
            linearLayout.visibility = View.GONE
            return
        }
        if (bean == null) {
            return
        }
        home_authentication_text.text = bean.title
        home_authentication.text = bean.btn
        // The handler captures this bean; only a url equal to "auth" opens AuthenticActivity, and
        // any other value makes the click do nothing.
        ShareHelper.setOnClick(home_authentication) {
            if ("auth" == bean.url) {
                startNewActivity(AuthenticActivity::class.java)
            }
        }
        linearLayout.visibility = View.VISIBLE
    }

    override fun vSpeed(itemList: List<UserBean.HomeItem>) {
        // Ends the pull-refresh indicator whether the items came from a refresh or a load-more.
        if (home_refresh.isRefreshing) {
            home_refresh.finishRefresh()
        } //没有更多数据了
        // An empty page is taken as the end of the data, so load-more is marked finished and
        // nothing is appended.
        if (itemList.size == 0) {
            adapter.loadMoreEnd()
            return
        } //加载更多成功
        // Items are appended, so the caller must clear the list first when reloading, as login()
        // does.
        adapter.addData(itemList)
        adapter.loadMoreComplete()
    }

    /**
     * First lazy load makes the same two presenter calls as login(), using the current paging
     * state without clearing the list.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Data loads on first visible only when ShareHelper.isLoggedOut() is false.
        if (!ShareHelper.isLoggedOut()) {
            mPresenter?.loadWays()
            mPresenter?.deleteWay(pageid, total)
        }
    }

    override fun onDestroyView() {
        // Matches the register call in initUI, so a recreated view does not register the same
        // instance twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(code = 1000024)
    fun methodChange() {
        // Adds one to the prescription counter shown on screen, e.g. "4" becomes "5"; text that is
        // not a number is left unchanged.
        val structure = home_method_num.text.toString().toIntOrNull()
        if (structure != null) {
            home_method_num.text = (structure + 1).toString()
        }
    }

    companion object {
        /**
         * Factory returning a new fragment with no arguments.
         */
        fun newInstance(): MainHomeFragment {
            return MainHomeFragment()
        }
    }
}

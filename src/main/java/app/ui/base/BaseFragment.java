/*
 * Base for MVP fragments: it builds the content view, wires a presenter, and offers helpers for a
 * shared title bar, the status bar and a wait dialog. onAttach creates and attaches the presenter
 * from initPresenter() before any view exists. onCreateView uses getLayoutView() or inflates
 * getLayoutId(). onViewCreated then runs getBundle, initData and initUI in that order, and finally
 * passes the status bar height to initStatusBar. onDestroy detaches the presenter. The title and
 * status helpers look up fixed view ids in rootView and do nothing when the layout lacks them.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellador.doctor.R;

import androidx.core.content.ContextCompat;

import com.common.base.AppUtils;
import app.base.BasePresenter;
import app.base.MvpView;
import app.core.App;
import app.base.core.util.statusbar.StatusBarUtils;
import app.widget.WaitProgressDialog;
import com.yatoooon.screenadaptation.conversion.SimpleConversion;
import lib.shape.ShapeHelper;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 基本fragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements MvpView {
    /**
     * Set in initData by casting the activity's Application to App, so it stays null until
     * onViewCreated has run.
     */
    public App mApplication;

    /**
     * Created in onAttach from initPresenter(), with its model and this view set.
     */
    public P mPresenter;

    /**
     * Taken from getActivity() in onAttach; the dialog, orientation, colour and activity-start
     * helpers all depend on it.
     */
    public Activity mActivity;

    /**
     * Holds the attach context from onAttach until initData replaces it with App.appContext.
     */
    public Context mContext;

    /**
     * fragment的tag
     */
    public String TAG;

    /**
     * 父容器ContentView
     */
    public View rootView = null;

    /**
     * 获取父容器ContentView
     */
    public View getLayoutView() {
        // Returning null makes onCreateView inflate getLayoutId(). onCreateView calls this twice
        // and uses the second result, so an override should return the same view both times.
        return null;
    }

    /**
     * 返回根视图ID
     */
    public abstract int getLayoutId();

    /**
     * 获取上个页面传过来的参数
     */
    public void getBundle(Bundle bundle) {
    }

    /**
     * 实例化页面,绑定处理UI
     */
    public abstract void initUI(View view, Bundle savedInstanceState);

    /**
     * 初始化控制栏
     */
    public void initStatusBar(int height) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Subclasses that override initData must call super, because showProgressDialog uses this
        // dialog without a null check and initUI runs right after.
        mWaitProgressDialog = new WaitProgressDialog(mActivity); // 创建提示dialog
        mContext = App.appContext;
        mApplication = (App) mActivity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment framework.
        View vContent = getLayoutView() != null ? getLayoutView() : inflater.inflate(getLayoutId(), container, false);

        rootView = vContent; // 获取整个ContentView

        AppUtils.setupView(vContent, new SimpleConversion());

        return vContent;
    }


	/**
     * ProgressDialog
     */
	public WaitProgressDialog mWaitProgressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏禁止横屏

        TAG = this.getClass().getSimpleName();

        rootView = view;

        // getArguments() is null when no arguments were set, so getBundle overrides must cope with
        // null.
        getBundle(getArguments()); // 获取上个页面传过来的参数

        initData(); // 初始化数据
        initUI(view, savedInstanceState); // 实例化页面

        // Runs last so a subclass can size a status bar view, for example through setStatusHeight,
        // after initUI has bound it.
        initStatusBar(StatusBarUtils.getStatusBarHeight(mActivity));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        mActivity = getActivity();
        mContext = context;
        // A null from initPresenter() leaves mPresenter null, so the next onAttach tries again;
        // otherwise one presenter lives until onDestroy clears it.
        if (mPresenter == null) {
            mPresenter = (P) initPresenter();
            if (mPresenter != null) {
                mPresenter.attach(this);
            }
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaching first lets the presenter drop its view; nulling the field lets a later
        // onAttach build a new presenter.
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 设置控制栏
     */
    public void setStatus(int color) {
        // color is a colour resource id resolved against the activity; the status bar colour only
        // shows with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        int statusColor = ContextCompat.getColor(mActivity, color);
        Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusColor);
    }


    public void setStatusHeight(int desHeight) {
        if (rootView.findViewById(R.id.statusbar) == null) {
            return;
        }
        ViewGroup.LayoutParams params = rootView.findViewById(R.id.statusbar)
                                                .getLayoutParams();
        // The LayoutParams are edited in place without setLayoutParams, so the new height shows up
        // at the next layout pass.
        params.height = desHeight;
    }

    /**
     * 设置View的背景颜色
     */
    public void statusColor(View v, int color) {
        v.setBackgroundColor(ContextCompat.getColor(mActivity, color));
    }

    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title, int color) {
        // Unlike setTitle(String), this overload leaves the title's visibility as it is.
        if (rootView.findViewById(R.id.title_content) == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.title_content)).setText(title);
        // 0 keeps the layout's text colour; any other value goes through ContextCompat.getColor
        // with the activity.
        if (color != 0) {
            ((TextView) rootView.findViewById(R.id.title_content)).setTextColor(ContextCompat.getColor(mActivity, color));
        }
    }
    /**
     * Also forces the title visible, so a layout can start with it hidden.
     */
    public void setTitle(String title) {
        if (rootView.findViewById(R.id.title_content) != null) {
            ((TextView) rootView.findViewById(R.id.title_content)).setText(title);
            rootView.findViewById(R.id.title_content)
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题栏背景
     */
    public void setTitleBackground(int resId) {
        // resId is a drawable resource applied to the title text view itself.
        if (rootView.findViewById(R.id.title_content) != null) {
            rootView.findViewById(R.id.title_content).setBackgroundResource(resId);
        }
    }


    /**
     * 左边按钮
     */
    public void setLeft(String title, int color, View.OnClickListener listener) {
        if (rootView.findViewById(R.id.title_left) == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.title_left)).setText(title);
        rootView.findViewById(R.id.title_left).setOnClickListener(listener);
        // As in setTitle, 0 keeps the layout's colour; the listener is set even when it is null.
        if (color != 0) {
            ((TextView) rootView.findViewById(R.id.title_left)).setTextColor(ContextCompat.getColor(mActivity, color));
        }
    }

    /**
     * Places resId as the left compound drawable and forces the view visible, which the text
     * overload does not do.
     */
    public void setLeft(int resId, View.OnClickListener listener){
        if (rootView.findViewById(R.id.title_left) != null) {
            ((TextView)rootView.findViewById(R.id.title_left)).setCompoundDrawablesWithIntrinsicBounds(resId,0,0,0);
            rootView.findViewById(R.id.title_left).setOnClickListener(listener);
            rootView.findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右边按钮
     */
    public void setRight(String title, int color, View.OnClickListener listener) {
        if (rootView.findViewById(R.id.title_right) == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.title_right)).setText(title);
        rootView.findViewById(R.id.title_right).setOnClickListener(listener);
        if (color != 0) {
            ((TextView) rootView.findViewById(R.id.title_right)).setTextColor(ContextCompat.getColor(mActivity, color));
        }
    }
    public void setRight(int resId, View.OnClickListener listener) {
        final TextView tvRight = rootView.findViewById(R.id.title_right);
        if (tvRight == null) {
            return;
        }
        tvRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // With a null listener the icon is still set, but no pressed background is applied and
        // visibility stays as the layout has it.
        if (listener == null) {
            return;
        }
        // 点击背景效果配置
        tvRight.setBackground(ShapeHelper.createShape(0, ContextCompat.getColor(mActivity, R.color.translucent),
                ContextCompat.getColor(mActivity, R.color.list_divider_light), -1));
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 显示dialog
     */
    public void showProgressDialog(String text) {
        // An open dialog is dismissed and shown again so the new text takes effect.
        if (mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.dismiss();
        }
        // Empty text leaves the previous message and its visibility unchanged.
        if (!AppUtils.isEmpty(text)) {
            mWaitProgressDialog.tvMessage.setText(text);
            mWaitProgressDialog.tvMessage.setVisibility(View.VISIBLE);
        }
        mWaitProgressDialog.show();
    }

    /**
     * 隐藏dialog
     */
    public void hideProgressDialog() {
        // The null check lets this run before initData has created the dialog.
        if (mWaitProgressDialog != null) {
            mWaitProgressDialog.dismiss();
        }
    }

    /**
     * showWaitDialog and hideWaitDialog forward to the helpers above, so presenter calls and
     * direct calls share one dialog.
     */
    @Override
    public void showWaitDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    public void startNewActivity(Class<?> toClass) {
        startNewActivity(toClass, null);
    }

    public void startNewActivity(Class<?> toClass, Bundle bundle) {
        Intent intent = new Intent(mActivity, toClass);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Through the activity, so a BaseActivity host adds its transition
        mActivity.startActivity(intent);
    }

    @Override
    public boolean onBackPressedSupport() {
        // More than one entry means another fragment lies below this one, so it is popped and the
        // back press is consumed; otherwise false leaves the press to the host.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Sets up each screen in onCreate. It inflates the layout from getLayoutId, colors the status bar,
 * applies screen adaptation and locks portrait. It then finds the optional title-bar views,
 * creates the wait dialog and only then calls the subclass's initView(Bundle). Finally it pushes
 * itself on the shared activity stack, and onDestroy removes it again. On top of that it offers
 * title-bar setters and a one-permission request flow backed by a stored state per permission. It
 * also has navigation helpers that add slide transitions while isTransAnim is set, keyboard hiding
 * on outside touches, and show and hide for the wait dialog.
 */
package app.mvp.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tellador.doctor.R;

import com.common.base.ActivityStack;
import com.common.base.AppUtils;
import app.core.App;
import com.common.base.util.AppInfo;
import app.base.core.util.statusbar.StatusBarUtils;
import app.widget.WaitProgressDialog;
import com.yatoooon.screenadaptation.conversion.SimpleConversion;
import lib.shape.ShapeHelper;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.Stack;

/**
 * 自定义BaseActivity
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * Holds the application-wide context set in initData, not this activity; dialogs and anything
     * else needing an activity context should use this instead.
     */
    public Context mContext;
    public App mApplication;
    /**
     * Created once in initData and reused by showProgressDialog and hideProgressDialog for the
     * life of the activity.
     */
    public WaitProgressDialog mWaitProgressDialog;
    /**
     * The three title views are looked up by id in initView and stay null when the layout has no
     * title bar; every setLeft, setRight and setTitle method then returns without doing anything.
     */
    public TextView tvLeft;
    public TextView tvRight;
    public TextView tvContent;

    /**
     * Decides whether startActivity, finish and startActivityForResult apply the app's slide
     * transitions. initData sets it to true during onCreate, so a screen that wants no transitions
     * must clear it afterwards, for example inside initView(Bundle).
     */
    public boolean isTransAnim;

    /*************************初始化相关方法**********************************/

    static {
        // 允许从资源中加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initView(Bundle mSavedInstanceState);

    /**********************************************************************/


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragments hosted by this activity use the Fragmentation library's horizontal animator
        // when pushed or popped.
        return new DefaultHorizontalAnimator();
    }

    /**
     * 初始化
     */
    private void init(Bundle mSavedInstanceState) {
        // 设置布局id
        setContentView(getLayoutId());
        //状态栏颜色
        setStatus(getStatusColor());
        // Screen adaptation walks the decor view, so it has to follow setContentView. The title
        // views and the fields from initData are ready before the subclass's initView(Bundle)
        // runs, so that method may call setTitle or showProgressDialog.
        AppUtils.setupView(this.getWindow().getDecorView(), new SimpleConversion());
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化视图
        initView();
        // 初始化数据
        initData();
        // 初始化组件
        initView(mSavedInstanceState);
        // 添加Activity堆栈中
        ActivityStack.getInstance();
        // The shared stack can still be null after getInstance, so it is created here before this
        // activity is pushed.
        if (ActivityStack.activityStack == null) {
            ActivityStack.activityStack = new Stack<>();
        }
        ActivityStack.activityStack.add(this);
    }

    /**
     * 初始化基本控件
     */
    private void initView() {
        // Each lookup returns null when the layout lacks that id, which the title setters check
        // before use.
        tvLeft = (TextView) super.findViewById(R.id.title_left);
        tvContent = (TextView) super.findViewById(R.id.title_content);
        tvRight = (TextView) super.findViewById(R.id.title_right);

    }

    /**
     * 初始化数据传递
     */
    public void initData() {
        mContext = App.appContext;
        mApplication = (App) getApplication();
        mWaitProgressDialog = new WaitProgressDialog(this);
        isTransAnim = true;

    }

    /**
     * 设置标题栏事件监听
     */
    private void setViewClick(TextView tv, View.OnClickListener onClickListener) {
        // With no listener the view is only made visible, keeping its existing click handling and
        // background.
        if (null != onClickListener) {
            tv.setOnClickListener(onClickListener);
            // 点击背景：常态透明，按下浅灰
            tv.setBackground(ShapeHelper.createShape(0, ContextCompat.getColor(this, R.color.translucent),
                    ContextCompat.getColor(this, R.color.list_divider_light), -1));

        }
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边文字及事件
     */
    public void setLeft(String content, int textColor, View.OnClickListener onClickListener) {

        if (tvLeft == null) {
            return;
        }
        tvLeft.setText(content);
        // textColor is a color resource id, not a color value, and 0 keeps the view's current
        // color.
        if (0 != textColor) {
            tvLeft.setTextColor(ContextCompat.getColor(this, textColor));
        }
        setViewClick(tvLeft, onClickListener);
    }

    /**
     * 设置左边图片及事件
     */
    public void setLeft(int iconId, View.OnClickListener onClickListener) {
        if (tvLeft == null) {
            return;
        }
        // Puts the icon to the left of the text; an iconId of 0 clears any drawable there.
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        setViewClick(tvLeft, onClickListener);
    }

    /**
     * 设置右边图片及事件
     */
    public void setRight(String content, int textColor, int iconId, View.OnClickListener onClickListener) {
        if (tvRight == null) {
            return;
        }
        // Empty content keeps the existing text, but the icon is replaced every time, so passing
        // iconId 0 removes a previous icon.
        if (!AppUtils.isEmpty(content)) {
            tvRight.setText(content);
        }
        if (0 != textColor) {
            tvRight.setTextColor(ContextCompat.getColor(this, textColor));
        }
        tvRight.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        setViewClick(tvRight, onClickListener);
    }

    /**
     * 设置右边文字及事件
     */
    public void setRight(String content, int textColor, View.OnClickListener onClickListener) {
        if (tvRight == null) {
            return;
        }
        tvRight.setText(content);
        if (0 != textColor) {
            tvRight.setTextColor(ContextCompat.getColor(this, textColor));
        }
        setViewClick(tvRight, onClickListener);
    }

    /**
     * 设置右边图片及事件
     */
    public void setRight(int iconId, View.OnClickListener onClickListener) {
        if (tvRight == null) {
            return;
        }
        tvRight.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        setViewClick(tvRight, onClickListener);
    }

    /**
     * 设置标题及返回按钮
     */
    public void setTitleBar(String title, int resId) {
        // Shows the title and puts the resId icon on the left with a listener that finishes this
        // activity.
        setTitle(title);
        setLeft(resId, new BackClickListener(this));
    }

    /**
     * 设置标题
     */
    public void setTitle(String content) {
        if (tvContent == null) {
            return;
        }
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
    }

    /**
     * resId here is a background drawable or color resource for the title view, applied before the
     * text is set.
     */
    public void setTitleBackground(String content, int resId) {
        if (tvContent == null) {
            return;
        }
        tvContent.setBackgroundResource(resId);
        setTitle(content);
    }

    public void setTitle(String content, int textColor) {
        if (tvContent == null) {
            return;
        }
        if (0 != textColor) {
            tvContent.setTextColor(ContextCompat.getColor(this, textColor));
        }
        setTitle(content);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatus(int colorResId) {
        // colorResId is resolved to a color before being handed to the status bar helper; init
        // passes getStatusColor here.
        StatusBarUtils.setColor(BaseActivity.this, ContextCompat.getColor(BaseActivity.this, colorResId));
    }

    /**
     * Subclasses override this to change the status bar color applied during init; white by
     * default.
     */
    public int getStatusColor() {
        return R.color.white;
    }

    /**
     * Starts the target with a shared-element transition on view under the given name; the zero
     * override removes the window transition so only the shared element animates.
     */
    public void startImageActivity(Intent intent, View view, String transitionNmae) {
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(this, view, transitionNmae).toBundle();
        startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    /**
     * 设置导航栏颜色
     */
    public void setNavigation(int colorResId) {
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, colorResId));
    }

    /********************************* 权限申请相关方法 *************************************/

    /**
     * 权限申请，请求权限/
     *
     * @param requestCode 权限请求码
     * @param permission  权限名称
     */
    public void checkPermission(int requestCode, String permission) {
        //上次获取该权限时的状态 0为默认 1为请求中 3为已执行回调
        int permissionStatusTemp = AppInfo.getInt(permission, 0);
        // A granted permission reports success right away without a system dialog. Example: a
        // first call finds stored 0, stores 1 and requests. If the user then denies and ticks
        // don't-ask-again, rationale turns false, and on the next call the stored 1 selects the
        // guidance dialog instead of another request.
        if (AppUtils.hasPermission(permission)) {
            // 权限已获取，将权限名和 回调状态值 存入缓存 否则 第二次及以后 无法执行权限申请回调
            AppInfo.putInt(permission, 3);
            onPermissionsResult(requestCode, permission, true);
        } else {
            //权限没有获取
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                //用户曾拒绝过该权限，再次申请
                AppInfo.putInt(permission, 1);
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission) && (permissionStatusTemp == 1)) {
                //当用户勾选了'不再提示'(无论拒绝)后，根据标志位判断向用户发出友好的引导提示
                AppUtils.showPermissionDialog(this, permission, false);
            } else {
                //首次请求权限时直接到此分支进行权限申请，（无需显示请求权限的友好弹框提示）
                if (permissionStatusTemp == 0) {
                    // A stored 3 from an earlier grant is left unchanged, so a permission revoked
                    // later is requested again here rather than sent to the guidance dialog.
                    AppInfo.putInt(permission, 1);
                }
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * 申请权限回调 （false ：代表申请权限被拒绝 true：代表权限申请成功）
     */
    public void onPermissionsResult(int requestCode, String name, boolean isSuccess) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and its result are read, matching checkPermission, which asks
        // for one permission at a time.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果为空
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String permission = permissions[0];
        // Results for AppUtils' own request code go to its callback and then also reach
        // onPermissionsResult below.
        if (requestCode == AppUtils.PERMISSION_REQUEST_CODE) {
            // AppUtils.requestPermission 的申请结果交回给它的回调
            AppUtils.onPermissionResult(this, permission, grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限已获取
            onPermissionsResult(requestCode, permission, true);
        } else {
            // 权限被拒绝
            onPermissionsResult(requestCode, permission, false);
        }
    }


    /********************************* Activity跳转相关方法 *************************************/

    public void startActivity(Class<?> toClass) {
        // Goes through the overridden startActivity(Intent), so the slide transition applies here
        // too.
        this.startActivity(new Intent(this, toClass));
    }


    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> toClass, Bundle b) {
        Intent intent = new Intent();
        intent.setClass(this, toClass);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }

    /**
     * The caller's intent is reused with its target class overwritten, keeping its extras and
     * flags.
     */
    public void startActivity(Class<?> toClass, Intent intent) {
        intent.setClass(this, toClass);
        startActivity(intent);
    }


    @Override
    public void startActivity(Intent intent) {
        // Every start routed through this method, including the Class overloads above, gets the
        // slide pair when isTransAnim is set; the override must follow super.startActivity to
        // replace the default animation.
        super.startActivity(intent);
        if (isTransAnim) {
            this.overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
        }
    }

    @Override
    public void finish() {
        // The exit transition is set right after super.finish so it replaces the default closing
        // animation; onDestroy may also reach this path.
        super.finish();
        if (isTransAnim) {
            this.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    public void setIsTransAnim(boolean isTransAnim) {
        this.isTransAnim = isTransAnim;
    }

    public boolean isTransAnim() {
        return isTransAnim;
    }

    /**
     * startActivityForResult(Intent, int) is not overridden here, so the slide transition is
     * applied explicitly after it.
     */
    public void startActivityForResult(Class<?> toClass, Bundle b, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, toClass);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivityForResult(intent, requestCode);
        if (isTransAnim) {
            this.overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
        }
    }

    /**
     * Relaunches this screen with its own intent; FLAG_ACTIVITY_NO_ANIMATION suppresses the new
     * instance's entry animation and the zero override after finish replaces the exit transition
     * finish set.
     */
    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**************************** 隐藏软键盘 ******************************************/

    /**
     * 点击屏幕，判断是否需要隐藏键盘
     */
    public boolean dispatchTouchEvent(MotionEvent ev, View... views) {
        // Only finger-down events are examined, and touches inside any of the given views pass
        // straight through, so a button beside a field can keep the keyboard open. The framework
        // only calls the one-argument dispatchTouchEvent, so a subclass must call this overload
        // from its own override.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AppUtils.isTouchInViews(ev, views)) {
                return super.dispatchTouchEvent(ev);
            }
            try {
                if (v != null && v instanceof EditText) {
                    // Bounds come from getLocationInWindow: a field at left 40, top 300, 600 wide
                    // and 100 high covers x 40 to 640 and y 300 to 400, so a touch at raw y 450
                    // hides the keyboard.
                    int[] leftTop = {0, 0};
                    //获取输入框当前的location位置
                    v.getLocationInWindow(leftTop);
                    int left = leftTop[0];
                    int top = leftTop[1];
                    int bottom = top + v.getHeight();
                    int right = left + v.getWidth();
                    if (ev.getRawX() < left || ev.getRawX() > right || ev.getY() < top || ev.getRawY() > bottom) {
                        // 点击的是输入框以外区域，隐藏软键盘
                        IBinder token = v.getWindowToken();
                        InputMethodManager mSoftKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mSoftKeyboard.hideSoftInputFromWindow(token, 0);
                    }
                    v.clearFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘
     */
    public boolean hiddenKeyboard() {
        // Returns false when nothing has focus, otherwise whether the input method manager reports
        // the keyboard was hidden.
        View v = getCurrentFocus();
        if (v == null) {
            return false;
        }
        IBinder token = v.getWindowToken();
        InputMethodManager mSoftKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return mSoftKeyboard.hideSoftInputFromWindow(token, 0);
    }


    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // All setup runs in init right after the platform's onCreate, so subclasses implement
        // initView(Bundle) rather than overriding onCreate.
        init(mSavedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 从堆栈中移除Activity
        ActivityStack.getInstance();
        // Pairs with the push in init, keeping the shared stack to live activities.
        ActivityStack.activityStack.remove(this);
        if (!this.isFinishing()) {// 自定义关闭Activity间的回滚效果
            this.finish();
        }
    }

    /**
     * 进度对话框框
     */
    public void showProgressDialog(String msg) {
        // A dialog already showing is left alone, so a second call cannot change its message.
        if (mWaitProgressDialog.isShowing()) {
            return;
        }
        WaitProgressDialog dialog = mWaitProgressDialog;
        // An empty message leaves the message view with whatever text and visibility it had from
        // an earlier call.
        if (!AppUtils.isEmpty(msg)) {
            dialog.tvMessage.setText(msg);
            dialog.tvMessage.setVisibility(View.VISIBLE);
        }
        mWaitProgressDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgressDialog() {
        // The null check lets this run even when initData never created the dialog.
        if (mWaitProgressDialog != null)
            mWaitProgressDialog.dismiss();
    }

}

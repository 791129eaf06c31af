/*
 * Base class for MVP pages. onCreate builds the presenter from initPresenter and attaches this
 * page as its view before the base onCreate runs, and onDestroy detaches the presenter before the
 * base teardown. The remaining methods route the view's dialog and navigation calls to
 * BaseActivity's helpers.
 */
package app.mvp.activity;

import android.os.Bundle;

import app.base.BasePresenter;
import app.base.MvpView;

/**
 * MVP 页面基类：创建 Presenter 并连上它的 Model 和 View，页面销毁时释放
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements MvpView {

    public P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle mSavedInstanceState) {
        // 在 initView 之前创建，页面初始化时即可使用 mPresenter
        mPresenter = (P) initPresenter();
        // initPresenter can return null for pages without a presenter, and attach and detach are
        // then skipped.
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
        super.onCreate(mSavedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showWaitDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    public void startNewActivity(Class<?> toClass) {
        startActivity(toClass);
    }

    public void startNewActivity(Class<?> toClass, Bundle bundle) {
        startActivity(toClass, bundle);
    }

    /**
     * 返回（关闭页面）
     */
    public void back() {
        finish();
    }
}

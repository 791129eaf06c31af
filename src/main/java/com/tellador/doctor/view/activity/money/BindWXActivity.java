/*
 * Binds a WeChat account to the user's payment account. initView registers this activity on the
 * app EventBus and asks the presenter for account data, which comes back in vAccount. Tapping
 * change sends a WeChat SendAuth request, and the code that comes back arrives as event 100003 and
 * is passed to showNotice. The presenter answers with vUser, which stores nickname and openid. The
 * bind button sends those two values with checkLogin, and vSave posts event 100005 with the
 * nickname and then closes the screen.
 */
package com.tellador.doctor.view.activity.money;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.BillCashBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.common.base.AppUtils;
import app.contract.AccountView;
import app.contract.HomePresenter;
import app.doctor.presenter.PaymentPresenter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseMvpActivity;
import app.network.client.ShareHelper;

public final class BindWXActivity extends BaseMvpActivity<HomePresenter> implements AccountView {
  private IWXAPI mWxApi;
  /**
   * Both start empty, so the bind button only shows its toast until vUser has filled them.
   */
  private String nickname = "";
  private String openid = "";

    @Override
    public HomePresenter initPresenter() {
        return new PaymentPresenter();
    }

    @Override
    public int getLayoutId() {
    return R.layout.activity_bind_w_x;
  }

    private void initClick() {
        ShareHelper.setOnClick((TextView)findViewById(R.id.bind_change), () -> {
          //绑定/解绑微信
          BindWXActivity.this.mWxApi = WXAPIFactory.createWXAPI(BindWXActivity.this, "", false);
          BindWXActivity.this.mWxApi.registerApp("");
          // The request is sent only if the WeChat app is installed; otherwise a toast is shown.
          if (BindWXActivity.this.mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
            req.state = "";
            BindWXActivity.this.mWxApi.sendReq(req);
          }else
            com.common.toast.util.ToastUtils.show("");
        });
        ShareHelper.setOnClick((TextView)findViewById(R.id.bind_button), () -> {
          //绑定
          if (!AppUtils.isEmpty(nickname) && !AppUtils.isEmpty(openid)){
            if (mPresenter != null) {
              mPresenter.checkLogin(openid, nickname);
            }
          }else
            com.common.toast.util.ToastUtils.show("");
        });
    }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Delegates to the base class's two-argument overload, passing the bind_name view.
    return super.dispatchTouchEvent(ev, (TextView)findViewById(R.id.bind_name));
  }

  /**
   * Receives event code 100003 with a string payload and passes it on to the presenter.
   */
  @Subscribe(code=100003)
  public final void getToken(String code)
  {
    if (mPresenter != null) {
      mPresenter.showNotice(code);
    }
  }

  @Override
  public void initView(Bundle savedInstanceState)
  {
    // The registration here is paired with the unregister in onDestroy, and it is done before
    // loadHome is called.
    EventBus.getDefault().register(BindWXActivity.this);
    if (mPresenter != null) {
      mPresenter.loadHome();
    }
    initClick();
  }

  @Override
  public void onDestroy()
  {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void vAccount(BillCashBean.BillInfo info)
  {
    // An empty name2 means no WeChat account is bound, so its label is hidden (8 is View.GONE).
    if (AppUtils.isEmpty(info.getName2())) {
      setTitleBar("", R.mipmap.left_black_back);
      ((TextView)findViewById(R.id.bind_wx_name)).setVisibility(8);
      ((TextView)findViewById(R.id.bind_change)).setText("");
    }else{
      // In this branch name2 is appended after the label's existing text rather than replacing it,
      // and it is also copied into bind_nickname.
      setTitleBar("", R.mipmap.left_black_back);
      ((TextView)findViewById(R.id.bind_wx_name)).append(info.getName2());
      ((TextView)findViewById(R.id.bind_wx_name)).setVisibility(0);
      ((TextView)findViewById(R.id.bind_nickname)).setText(info.getName2());
      ((TextView)findViewById(R.id.bind_change)).setText("");
    }
    ((TextView)findViewById(R.id.bind_name)).setText(info.getRealname());
  }

  @Override
  public void vSave()
  {
    // The nickname is posted before finish, so subscribers to code 100005 receive it as this
    // screen closes.
    EventBus.getDefault().postWithPayload(100005, nickname);
    finish();
  }

  @Override
  public void vUser(String nickname, String openid)
  {
    // These fields feed the bind button's check and the checkLogin call.
    this.nickname = nickname;
    this.openid = openid;
    ((TextView)findViewById(R.id.bind_nickname)).setText(nickname);
    ((TextView)findViewById(R.id.bind_change)).setText("");
  }
}

/*
 * Contact-support screen that sets its title bar and then wires three contact rows, each through
 * ShareHelper.observeClicks.
 */
package com.tellador.doctor.view.activity.user;

import android.os.Bundle;

import com.tellador.doctor.R;

import app.network.client.ShareHelper;
import app.mvp.activity.BaseActivity;
import com.common.toast.util.ToastUtils;

public final class ServiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("联系客服", R.mipmap.left_black_back);
        // Each contact row only passes its own id string to ToastUtils.show. Nothing is dialed or opened
        // here.
        ShareHelper.observeClicks(findViewById(R.id.service_qq), ()-> ToastUtils.show("service_qq"));
        ShareHelper.observeClicks(findViewById(R.id.service_wx), ()-> ToastUtils.show("service_wx"));
        ShareHelper.observeClicks(findViewById(R.id.service_phone), ()-> ToastUtils.show("service_phone"));
    }
}

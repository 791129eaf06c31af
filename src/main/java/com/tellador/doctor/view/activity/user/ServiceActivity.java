package com.tellador.doctor.view.activity.user;

import android.os.Bundle;

import com.tellador.doctor.R;

import app.network.client.ShareHelper;
import app.mvp.activity.BaseActivity;
import d.f.a.b.a_2;

public final class ServiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("联系客服", R.mipmap.left_black_back);
        // Each contact row only passes its own id string to a_2.x. Nothing is dialed or opened
        // here.
        ShareHelper.observeClicks(findViewById(R.id.service_qq), ()-> a_2.x("service_qq"));
        ShareHelper.observeClicks(findViewById(R.id.service_wx), ()-> a_2.x("service_wx"));
        ShareHelper.observeClicks(findViewById(R.id.service_phone), ()-> a_2.x("service_phone"));
    }
}

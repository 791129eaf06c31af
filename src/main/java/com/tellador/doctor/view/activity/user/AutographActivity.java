/*
 * Captures a handwritten signature on a LinePathView and returns it to the calling activity. The
 * reset button clears the canvas. The confirm button saves the drawing as a PNG in the app cache
 * and returns its location under "output" with RESULT_OK. If nothing was drawn, it shows a toast
 * instead.
 */
package com.tellador.doctor.view.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.tellador.doctor.R;
import com.tellador.doctor.view.widget.LinePathView;

import app.network.client.ShareHelper;
import app.mvp.activity.BaseActivity;
import com.common.toast.util.ToastUtils;

public final class AutographActivity extends BaseActivity {

    private int angle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autograph;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("医生签名", R.mipmap.left_black_back);
        ShareHelper.observeClicks(findViewById(R.id.autograph_resume), ()->{
            ((LinePathView)findViewById(R.id.autograph_layout)).clear();
        });
        ShareHelper.observeClicks(findViewById(R.id.autograph_ok), ()->{
            // Only a canvas that has been drawn on gets saved, so the caller never receives an
            // untouched, blank image.
            if (((LinePathView)findViewById(R.id.autograph_layout)).getTouched()) {
                Intent intent = new Intent();
                intent.putExtra("output", ((LinePathView)findViewById(R.id.autograph_layout)).save(getCacheDir().getAbsolutePath() + "/autograph.png").toString());
                this.setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.show("您没有签名~");
            }
        });
    }
}

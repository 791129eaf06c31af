package com.tellador.doctor.view.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.WebViewActivity;

import app.network.client.ShareHelper;
import app.mvp.activity.BaseActivity;
import com.common.base.util.DensityUtil;

import java.util.Calendar;

public final class AboutActivity extends BaseActivity {

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitleBar("关于我们", R.mipmap.left_black_back);

    ((TextView) findViewById(R.id.about_name)).setText(DensityUtil.getString(R.string.app_name));

    TextView version = findViewById(R.id.about_version);
    // Stays empty unless the package manager returns a non-empty versionName; after an exception
    // it falls back to packageVersion, which is still empty if the lookup threw.
    String versionName = "";
    String packageVersion = "";
    try {
      packageVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      if (null != packageVersion && packageVersion.length() > 0) {
        versionName = packageVersion;
      }
    }catch (Exception e) {
      Log.e("VersionInfo", "Exception", e);
      versionName = packageVersion;
    }
    // Appended, so the version follows whatever label text the layout already holds.
    version.append(versionName);

    ShareHelper.observeClicks(findViewById(R.id.about_privacy), () -> {
      Bundle bundle = new Bundle();
      // The page address goes to WebViewActivity under the key "url".
      bundle.putString("url", "http://app.clinic.example/html/protocal");
      startActivity(WebViewActivity.class, bundle);
    });

    ((TextView) findViewById(R.id.about_copy)).append(
        "2021" + "-" + Calendar.getInstance().get(Calendar.YEAR));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_about;
  }
}

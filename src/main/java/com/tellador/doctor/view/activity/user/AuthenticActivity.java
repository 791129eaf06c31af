/*
 * Runs the doctor verification form. It asks the presenter for current info at start, and vInfo
 * fills the fields, the avatar and the two certificate images. Tapping a slot opens the photo
 * picker: the avatar is first cropped to a square, while the certificates upload directly. The
 * signature comes from AutographActivity and is uploaded the same way. The shared type field
 * records which slot a pending pick, crop or signature belongs to, so it is set before each screen
 * opens and read when results arrive. vImage stores the returned image ids in newInfo, and the
 * submit button sends newInfo once every required value is present.
 */
package com.tellador.doctor.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.InfoBean;
import com.tellador.doctor.view.dialog.AddressDialog;
import com.soundcloud.android.crop.CropImageActivity;

import com.bumptech.glide.RequestBuilder;
import com.common.base.AppUtils;
import com.common.toast.util.ToastUtils;

import app.contract.InfoView;
import app.contract.RecordPresenter;
import app.doctor.presenter.InfoPresenter;
import app.network.client.ShareHelper;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.glide.AppRequestBuilder;
import app.mvp.activity.BaseMvpActivity;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaSource;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public final class AuthenticActivity extends BaseMvpActivity<RecordPresenter>
    implements InfoView {

  private void showAvatar(final String url) {
    // The cast to AppRequestBuilder needs the request manager to return that builder type, or it
    // throws ClassCastException; the circle options use the authentic_3 placeholder.
    RequestBuilder request = AppUtils.getRequestManager(this).asDrawable();
    request.load(url);
    AppRequestBuilder builder = (AppRequestBuilder) request;
    builder.applyOptions(ShareHelper.circleImageOptions(R.mipmap.authentic_3))
        .into((ImageView) findViewById(R.id.authentic_image));
  }

  /**
   * Here type is a placeholder drawable id, not one of the slot constants.
   */
  private void showImage(final ImageView container, final String url, final int type) {
    RequestBuilder request = AppUtils.getRequestManager(this).asDrawable();
    request.load(url);
    AppRequestBuilder builder = (AppRequestBuilder) request;
    builder.applyOptions(ShareHelper.placeholderOptions(type))
        .into(container);
  }

  private EasyImage easyImage;

  /**
   * Slot of the pending pick; -1 before any. It also serves as the request code for the crop and
   * signature screens.
   */
  private int type = -1;

  /**
   * Slot ids. As constant-initialized finals they can be case labels in vImage and are compared
   * with the catid the server returns.
   */
  private final int user = 0;
  private final int implement = 1;
  private final int qualifications = 2;
  private final int autograph = 3;
  /**
   * Collects form text, the sex value and uploaded image ids until submit.
   */
  private InfoBean.InfoChange newInfo = new InfoBean.InfoChange();

  private void checkImage(int type) {
    this.type = type;
    // A fresh picker per request, kept so onActivityResult can decode the result.
    easyImage = ShareHelper.createImagePicker(this);
    ShareHelper.showPhotoChooser(this, easyImage);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev, findViewById(R.id.authentic_user_layout));
  }

  @Override
  public RecordPresenter initPresenter() {
    return new InfoPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_authentic;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitleBar("医生认证", R.mipmap.left_black_back);

    EventBus.getDefault().register(this);
    // Requested once at start; skipped if no presenter exists.
    if (mPresenter != null)
      mPresenter.submitInfo();

    initClick();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      super.onActivityResult(requestCode, resultCode, data);

      // Requests started by the image picker.
      if (34961 <= requestCode && requestCode < 34966) {
        if (easyImage != null) {
          easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(pl.aprilapps.easyphotopicker.MediaFile[] imageFiles, MediaSource source) {
              pl.aprilapps.easyphotopicker.MediaFile media = imageFiles[0];

              // 上传用户头像.
              if (type == user) {
                // The avatar is cropped at 1:1 into cache/EasyImage/cropped.png, started with
                // request code 0; that code is outside the picker range, so the crop result
                // reaches the output branch below.
                Uri uri = Uri.fromFile(new File(getCacheDir(), "EasyImage/cropped.png"));
                Uri origin = Uri.fromFile(media.getFile());
                Intent intent = new Intent();
                intent.setData(origin);
                intent.putExtra("output", uri);
                intent.putExtra("aspect_x", 1);
                intent.putExtra("aspect_y", 1);
                intent.setClass(AuthenticActivity.this, CropImageActivity.class);
                startActivityForResult(intent, type);
              }
              // 上传认证图片.
              else if (mPresenter != null) {
                // Certificate images upload with the slot as their category.
                mPresenter.uploadFile(media.getFile(), type);
              }
            }
          });
        }
      }
      else if (data != null && data.hasExtra("output")) {
        if (type == autograph) {
          Uri output = Uri.parse(data.getStringExtra("output"));
          if (mPresenter != null)
            mPresenter.uploadFile(new File(new URI(output.toString())), type);
        } else if (type == user) {
          if (mPresenter != null)
            mPresenter.uploadFile(new File(new URI(((Uri) data.getParcelableExtra("output")).toString())), type);
        }
      }
    } catch (URISyntaxException e) {
      // URISyntaxException is rethrown unchecked; the throw keyword only satisfies the compiler's
      // flow check.
      throw sneakyThrow(e);
    }
  }

  public void initClick() {

    ShareHelper.observeClicks(findViewById(R.id.authentic_image), () -> {
      checkImage(user);
    });

    RadioGroup radioGroup = findViewById(R.id.authentic_sex);
    // Defaults to 1 until the radio group changes: authentic_sex_n gives 1, anything else 2.
    newInfo.setSex(1);
    radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
      newInfo.setSex(i == R.id.authentic_sex_n ? 1 : 2);
    });

    ShareHelper.observeClicks(findViewById(R.id.authentic_region), () -> {
      // The chosen region comes back through setAddress on event code 100007.
      AddressDialog dialog = new AddressDialog(this);
      dialog.show();
    });

    ShareHelper.observeClicks(findViewById(R.id.authentic_image_implement), () -> {
      checkImage(implement);
    });

    ShareHelper.observeClicks(findViewById(R.id.authentic_image_qualifications), () -> {
      checkImage(qualifications);
    });

    ShareHelper.observeClicks(findViewById(R.id.authentic_image_autograph), () -> {
      // The signature is drawn on AutographActivity instead of picked, so type is set here for the
      // output branch.
      type = autograph;
      startActivityForResult(AutographActivity.class, null, autograph);
    });

    ShareHelper.observeClicks(findViewById(R.id.authentic_button), () -> {

      newInfo.setRealname(((EditText) findViewById(R.id.authentic_name)).getText().toString());
      newInfo.setIdcard(((EditText) findViewById(R.id.authentic_number)).getText().toString());
      newInfo.setRegion(((TextView) findViewById(R.id.authentic_region)).getText().toString());
      newInfo.setCompany(((EditText) findViewById(R.id.authentic_work)).getText().toString());

      // Fields are checked in order (name, ID number, region, company, certificate 1, certificate
      // 2, signature), and only the first empty one is shown as a toast. changeInfo is sent only
      // when all seven are present.
      String message = "";

      if (AppUtils.isEmpty(newInfo.getRealname())) {
        message = "请输入真实姓名";
      } else if (AppUtils.isEmpty(newInfo.getIdcard())) {
        message = "请输入身份证号";
      } else if (AppUtils.isEmpty(newInfo.getRegion())) {
        message = "请输入所在地区";
      } else if (AppUtils.isEmpty(newInfo.getCompany())) {
        message = "请输入就职机构";
      } else if (AppUtils.isEmpty(newInfo.getCard1())) {
        message = "请上传执行证书";
      } else if (AppUtils.isEmpty(newInfo.getCard2())) {
        message = "请上传资格证书";
      } else if (AppUtils.isEmpty(newInfo.getSignature())) {
        message = "请上传医生签名";
      } else {
        if (mPresenter != null)
          mPresenter.changeInfo(newInfo);
      }
      if (!AppUtils.isEmpty(message))
        ToastUtils.showToast(message);

    });
    ShareHelper.observeClicks(findViewById(R.id.authentic_layout), () -> {

    });
  }

  @Subscribe(code = 100007)
  public void setAddress(String address) {
    // Empty addresses are ignored, so the region keeps its previous text.
    if (!AppUtils.isEmpty(address))
      ((TextView) findViewById(R.id.authentic_region)).setText(address);
  }

  @Override
  public void vInfo(InfoBean info) {

    ((EditText) findViewById(R.id.authentic_name)).setText(info.getRealname());
    ((RadioButton) (findViewById(info.getSex() ? R.id.authentic_sex_n : R.id.authentic_sex_w))).setChecked(true);
    ((EditText) findViewById(R.id.authentic_number)).setText(info.getIdcard());
    ((TextView) findViewById(R.id.authentic_region)).setText(info.getRegion());
    ((EditText) findViewById(R.id.authentic_work)).setText(info.getCompany());

    newInfo.setCard1(info.getCard1());
    newInfo.setCard2(info.getCard2());

    showAvatar(info.getAvatar());
    showImage(findViewById(R.id.authentic_image_implement), info.getCard1_url(), R.mipmap.authentic_6);
    showImage(findViewById(R.id.authentic_image_qualifications), info.getCard2_url(), R.mipmap.authentic_6);

    statusButton(info.getStatus());
  }

  /**
   * Status 0 hides the overlay layout with the submit text; 1 and 2 show it with waiting texts; 3
   * and 4 hide it with update or resubmit texts. Any other value gets the submit text and a hidden
   * layout.
   */
  private void statusButton(int status) {

    View layout = findViewById(R.id.authentic_layout);
    Button button = findViewById(R.id.authentic_button);
    int visible = View.GONE;
    String buttonText = "提交审核";
    switch (status) {
      case 0:
        layout.setVisibility(View.GONE);
        button.setText(buttonText);
        break;
      case 1:
        buttonText = "等待认证审核";
        visible = View.VISIBLE;
        break;
      case 2:
        buttonText = "等待资料审核";
        visible = View.VISIBLE;
        break;
      case 3:
        buttonText = "更新资料";
        break;
      case 4:
        buttonText = "重新提交";
        break;

    }
    button.setText(buttonText);
    layout.setVisibility(visible);
  }

  @Override
  public void vChange() {
    // Posts code 100000 before closing so other subscribers can react to the change.
    EventBus.getDefault().postCode(100000);
    finish();
  }

  @Override
  public void vImage(ImageBean bean) {
    // Matched against the slot ids. The avatar is only redisplayed, the other slots also store the
    // returned id in newInfo, and an unknown catid is ignored.
    switch (bean.getCatid()) {
      case user:
        showAvatar(bean.getAbsolute());
        break;
      case implement:
        newInfo.setCard1(bean.getId());
        showImage(findViewById(R.id.authentic_image_implement), bean.getAbsolute(), R.mipmap.authentic_6);
        break;
      case qualifications:
        newInfo.setCard2(bean.getId());
        showImage(findViewById(R.id.authentic_image_qualifications), bean.getAbsolute(), R.mipmap.authentic_6);
        break;
      case autograph:
        newInfo.setSignature(bean.getId());
        showImage(findViewById(R.id.authentic_image_autograph), bean.getAbsolute(), R.mipmap.authentic_2);
        break;
    }

  }

  @Override
  public void onDestroy() {
    // Unregistered before super.onDestroy, pairing with the register in initView.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  // Rethrows a checked exception unchanged, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Runs the prescription upload screen. It has a pharmacy chooser whose pick comes back as an
 * event-bus item, a camera image filled from the photo picker, a three-column image grid and a fee
 * field tied to a percentage radio button. initView registers for events and then wires clicks and
 * the grid, and onDestroy unregisters. onActivityResult sends picker request codes to the picker
 * and puts images from request 1082 into the grid adapter's list.
 */
package com.tellador.doctor.view.activity.prescription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PharmacyBean;

import app.ui.OnlineImageAdapter;
import gallery.media.Media;
import app.contract.BaseFormPresenter;
import app.doctor.presenter.PlaceholderPresenter;
import app.network.client.ShareHelper;
import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import com.common.base.widget.GridSpacingItemDecoration;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.base.MvpView;
import app.mvp.activity.BaseMvpActivity;
import com.common.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import java.util.ArrayList;
import java.util.List;

public final class PrescriptionUploadActivity extends BaseMvpActivity<BaseFormPresenter> implements MvpView {

  /**
   * Maximum number of items the grid list may hold; it is passed to the adapter and also caps the
   * list in onActivityResult.
   */
  private int imageSize = 9;
  private EasyImage easyImage;
  /**
   * Kept so onActivityResult can add returned media to the grid's list.
   */
  private BaseListAdapter<Media> imageAdapter;

  private void initRecycle() {

    RecyclerView view = findViewById(R.id.prescription_upload_recycle);

    int size = imageSize;
    List<Media> imageList = new ArrayList<>();
    // A single camera entry with a null uri whose selectedNum holds the placeholder drawable id;
    // the same object is handed to the adapter as its camera item.
    Media camera = new Media();
    camera.selectedNum = R.mipmap.ic_case_placeholder;
    camera.uri = null;
    // The camera entry starts as the only item, and later inserts go at size - 1 so it stays last.
    imageList.add(camera);

    view.setLayoutManager(new GridLayoutManager(this, 3));
    // 8 dp is converted to pixels for the spacing between grid cells.
    view.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(8.0F)));

    BaseListAdapter<Media> adapter = new OnlineImageAdapter(
        R.layout.item_online_start_image, imageList, this, size, camera);
    view.setAdapter(adapter);

    imageAdapter = adapter;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch is forwarded to the base class overload along with the percentage radio button
    // and the fee, percentage and cost views, looked up again on each event.
    return super.dispatchTouchEvent(ev, findViewById(R.id.prescription_upload_radio_2),
        findViewById(R.id.prescription_upload_fees),
        findViewById(R.id.prescription_upload_percentage),
        findViewById(R.id.prescription_upload_cost)
    );
  }

  @Override
  public BaseFormPresenter initPresenter() {
    return new PlaceholderPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_prescription_upload;
  }

  @Override
  public void initView(Bundle savedInstanceState) {

    // Registered before the clicks are wired so changePharmacy can receive pharmacy picks; undone
    // in onDestroy.
    EventBus.getDefault().register(this);

    setTitleBar("处方上传", R.mipmap.left_black_back);

    initClick();
    initRecycle();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Requests started by the image picker.
    if (34961 <= requestCode && requestCode < 34966) {
      easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
        @Override
        public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
          // Only the first picked file is used; it is shown in the camera view with the case
          // placeholder.
          MediaFile file = imageFiles[0];

          Glide.with(mContext)
              .load(file.getUri())
              .apply(ShareHelper.placeholderOptions(R.mipmap.ic_case_placeholder))
              .into((ImageView) findViewById(R.id.prescription_upload_camera));

        }
      });
    } else if (requestCode == 1082 && resultCode == RESULT_OK) {
      com.chad.library.adapter.base.BaseQuickAdapter adapter = imageAdapter;
      int maxSize = imageSize;

      // Always true here, since the outer branch already checked the same condition.
      if (requestCode == 1082 && resultCode == RESULT_OK) {
        List<Media> list = adapter.getData();

        if (data != null) {
          // Returned media are inserted before the last item, the camera entry: from [camera],
          // three results give [a, b, c, camera]. With null data the list is left unchanged.
          list.addAll(list.size() - 1, data.getParcelableArrayListExtra("image_select_data"));
        }
        // 屏蔽照相图标.
        if (list.size() > maxSize) {
          list.remove(list.size() - 1);
        }
        // The edited list is passed back so the grid redraws.
        adapter.setNewData(list);
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initClick() {
    ShareHelper.observeClicks(findViewById(R.id.prescription_upload_pharmacy), () -> {
      // The pharmacy screen's choice comes back through changePharmacy, not through a result.
      startActivity(PharmacyActivity.class);
    });

    ShareHelper.observeClicks(findViewById(R.id.prescription_upload_camera), () -> {
      // A new picker is built on every click and stored, because onActivityResult needs it to
      // decode the result.
      easyImage = ShareHelper.createImagePicker(this);
      ShareHelper.showPhotoChooser(this, easyImage);
    });

    final RadioButton percentage = findViewById(R.id.prescription_upload_radio_2);
    final EditText fees = findViewById(R.id.prescription_upload_fees);

    percentage.setOnCheckedChangeListener((view, checked) -> {
      if (checked) {
        AppUtils.showKeyboard(this, (EditText) findViewById(R.id.prescription_upload_fees));
      }
    });

    // Touching the fee field checks the percentage button, whose listener above opens the
    // keyboard; returning false lets the field still handle the touch.
    fees.setOnTouchListener((view, event) -> {
      percentage.setChecked(true);
      return false;
    });
  }

  @Subscribe
  public void changePharmacy(PharmacyBean.PharmacyItem item) {
    TextView view = findViewById(R.id.prescription_upload_medic);
    view.setText(item.getTitle());
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}

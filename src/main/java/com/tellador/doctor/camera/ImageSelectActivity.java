/*
 * Lets the user pick images from the media store, or, when the launch params' mode is not 0, takes
 * a single camera photo and returns it. initView reads the parcelable params. In gallery mode it
 * sets the grid limits; otherwise it starts a capture into a cache file exposed through
 * FileProvider. It then starts an AllMediaLoader thread and builds the grid adapter. Results come
 * back through loadCallback: onFoldersLoaded stores the folder list and shows the first folder,
 * and onPageLoaded appends media to the adapter and caches it in the matching folder with the next
 * page number. onActivityResult wraps cameraUri into a one-item Media list under
 * "image_select_data".
 */
package com.tellador.doctor.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;

import app.mvp.activity.BaseActivity;
import app.network.client.ShareHelper;
import com.common.base.widget.GridSpacingItemDecoration;
import gallery.media.AllMediaLoader;
import gallery.media.Media;
import gallery.media.MediaFolder;
import gallery.media.MediaLoadCallback;
import gallery.media.MediaQuery;
import gallery.media.MediaSelectConfig;
import image.select.ConfirmSelectListener;
import image.select.FolderDialog;
import image.select.ImageSelectAdapter;
import image.select.ImageSelectCallback;
import image.select.LoadMoreListener;
import image.select.PreviewClickListener;
import image.select.ShowDialogClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetTextI18n")
public final class ImageSelectActivity extends BaseActivity {
    public static final int DEFAULT_TYPE = 0x00;
    public FolderDialog folderDialog;
    public MediaSelectConfig selectParams;
    /**
     * Maximum selectable count, shown as the denominator in the button texts; it is only set in
     * gallery mode, so it stays 0 after a camera launch.
     */
    public int selectLimit;
    /**
     * Grid column count: 4 unless gallery mode overrides it with the params' columnCount before
     * the layout manager is built.
     */
    public int spanCount = 4;
    public int currentFolderIndex;
    public ImageSelectAdapter imageAdapter;
    /**
     * Replaced by onFoldersLoaded; each folder caches its loaded medias and the next page to
     * request.
     */
    public List<MediaFolder> folders = new ArrayList<>();
    /**
     * Content URI of the temp file the camera writes into; it is set before the capture starts and
     * read back in onActivityResult.
     */
    public Uri cameraUri;
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_select;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // 判断是否是打开相机
        this.selectParams = getIntent().getParcelableExtra("image_select_params");
        try {
            // Mode 0 is in-app selection; any other value skips straight to the camera.
            if (selectParams.mode == 0) {
                selectLimit = selectParams.maxCount;
                spanCount = selectParams.columnCount;
            } else {
                try {
                    File file = new File(getCacheDir(), "EasyImage");
                    if (!file.exists()) file.mkdirs();
                    // createTempFile inserts a unique part between "doctor" and ".png", so
                    // repeated captures get distinct files in the cache subfolder.
                    final File imageFile = File.createTempFile(
                            "doctor",     /* prefix */
                            ".png",  /* suffix */
                            file       /* directory */
                    );
                    // FileProvider only maps paths configured for this authority; getUriForFile
                    // throws otherwise, which lands in the catch and finishes the activity.
                    cameraUri = FileProvider.getUriForFile(this, "com.tellador.doctor.provider", imageFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera stores the full image at cameraUri, which is
                    // why the result handler returns cameraUri instead of reading the result
                    // intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // 1081 is the request code that onActivityResult matches.
                    startActivityForResult(intent, 1081);
                    ImageSelectActivity.this.overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
                } catch (Exception e) {
                    Log.e("", "openCamera-->" + e.getMessage());
                    finish();
                }
                // Hides the picker UI so nothing of the grid shows behind the camera.
                findViewById(R.id.image_select_layout).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("", ("" + e.getMessage()));
            finish();
        }
        setTitleBar("选择图片", R.mipmap.left_black_back);
        setRight("", 0, new PreviewClickListener(this));
        // Starting at 0 leaves confirm and preview disabled until something is selected.
        updateSelectCount(0);
        ShareHelper.observeClicks(findViewById(R.id.image_select_all), new ShowDialogClickListener(this));
        ShareHelper.observeClicks(findViewById(R.id.image_select_button), new ConfirmSelectListener(this));

        // Media loading runs off the main thread and reports back through loadCallback.
        new Thread(new AllMediaLoader(this, selectParams, loadCallback)).start();
        ((RecyclerView) findViewById(R.id.image_select_recycler))
                .setLayoutManager(new GridLayoutManager(mContext, spanCount));
        imageAdapter = new ImageSelectAdapter(selectParams, new ImageSelectCallback(this));
        imageAdapter.setOnLoadMoreListener(new LoadMoreListener(this),
                findViewById(R.id.image_select_recycler));
        ((RecyclerView) findViewById(R.id.image_select_recycler))
             .setAdapter(imageAdapter);
        ((RecyclerView) findViewById(R.id.image_select_recycler))
                .addItemDecoration(new GridSpacingItemDecoration(getResources()
                        .getDimensionPixelSize(R.dimen.dp_2)));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches finish below. Only request 1081 with RESULT_OK sets result
        // data, so a cancelled capture returns no data.
        if (requestCode == 1081) {
            if (resultCode == RESULT_OK) {
                ArrayList<Media> medias = new ArrayList<>();
                Media media = new Media();
                media.uri = cameraUri;
                medias.add(media);
                Intent intent = new Intent();
                intent.putExtra("image_select_data", medias);
                setResult(RESULT_OK, intent);
            }
        }
        finish();

    }

    /**
     * Writes "确定（count/limit）" on the confirm button and "预览（count/limit）" on the preview text.
     * For example, 2 of 9 gives "确定（2/9）". Both are enabled only when count > 0; tvRight is
     * checked for null before each use.
     */
    public final void updateSelectCount(int count) {
                ((TextView) findViewById(R.id.image_select_button))
                .setText("确定（" + count + "/" + selectLimit + "）");
        if (tvRight != null) {
            tvRight.setText("预览（" + count + "/" + selectLimit + "）");
        }
        if (count > 0) {
                    ((TextView) findViewById(R.id.image_select_button))
                    .setEnabled(true);
            if (tvRight != null) {
                tvRight.setEnabled(true);
            }
        } else {
            ((TextView) findViewById(R.id.image_select_button))
                    .setEnabled(false);
            if (tvRight != null) {
                tvRight.setEnabled(false);
            }
        }
    }
    public final void showFolder(MediaFolder folder) {
        ((TextView) findViewById(R.id.image_select_all)).setText(folder.bucketName);
        // A folder with no cached medias requests its stored page from MediaQuery, with the result
        // arriving in onPageLoaded; a folder with cached medias is fed to the adapter directly.
        if (folder.medias.size() == 0) {
            MediaQuery.startLoadPage(this, folder.bucketId,
                    folder.page, selectParams, loadCallback);
        } else {
            imageAdapter.addData(folder.medias);
            imageAdapter.loadMoreComplete();
        }
    }
    /**
     * Receives loader results for both the folder list and individual pages.
     */
    public MediaLoadCallback loadCallback = new MediaLoadCallback() {

        @Override
        public void onPageLoaded(long bucketId, int page, List<Media> medias) {
            // An empty page adds nothing and leaves every folder's page counter unchanged.
            if (medias == null || medias.size() <= 0) {
                return;
            }
            imageAdapter.addData(medias);//向adapter中添加数据
            imageAdapter.loadMoreComplete();//加载更多完成
            for (MediaFolder folder : folders) {
                if (folder.bucketId != bucketId) {//没有对应的文件夹
                    continue;
                }
                // Page 0 means a fresh load, so stale cached media is dropped before appending.
                if (folder.page == 0) {//第0页时清空缓存
                    folder.medias.clear();
                }
                // For example, loading page 2 sets folder.page to 3, so the next showFolder or
                // load-more asks for page 3.
                folder.page = page + 1;//更改缓存
                folder.medias.addAll(medias);//更改缓存
                break;//退出循环
            }
        }

        @Override
        public void onFoldersLoaded(List<MediaFolder> folders) {
            if (folders == null || folders.size() <= 0) {
                return;
            }
            ImageSelectActivity.this.folders = folders;
            // Only the first folder is shown automatically; the others wait for the folder dialog.
            showFolder(folders.get(0));//显示第一个文件夹
        }
    };
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Memoizes findViewById results by id; a missing view is not cached, so later calls look it up
     * again.
     */
    public View findCachedViewById(int id) {
        View view = this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            if(view == null) {
                return null;
            } else {
                this.viewCache.put(Integer.valueOf(id), view);
                return view;
            }
        } else {
            return view;
        }
    }
}

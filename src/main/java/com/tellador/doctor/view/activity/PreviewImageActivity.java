/*
 * Shows a swipeable full-screen preview of the Media list passed under "preview", starting at
 * "position". initUi drops entries with neither uri nor path and shifts the start index to match.
 * It titles each page "n / total" and loads each page from the uri, or from the path when the uri
 * is null. Companion.previewImage builds the launch intent; when a view is given, it passes the
 * view and the name "preview" to startImageActivity.
 */
package com.tellador.doctor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;

import app.mvp.activity.BaseActivity;
import app.adapter.BaseListAdapter;
import app.network.client.ShareHelper;
import com.common.base.AppUtils;
import gallery.media.Media;

import java.util.ArrayList;
import java.util.Iterator;

public final class PreviewImageActivity extends BaseActivity {

    private ArrayList<Media> list;

    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeft(R.mipmap.left_black_back, view -> super.onBackPressedSupport());
        initUi();
    }

    private void initUi() {
        list = getIntent().getParcelableArrayListExtra("preview");
        position = getIntent().getIntExtra("position", 0);
        if (list == null || (list.size() == 0)) {
            finish();
        }
        Iterator iterator = null;
        if (list != null) iterator = list.iterator();
        if (iterator != null) {
            int index = 0, start = position;
            while (iterator.hasNext()) {
                Media obj = (Media) iterator.next();
                // Items with neither a uri nor a path have nothing to load and are removed; one
                // removed before the chosen image moves the start position back.
                if (obj.uri == null && AppUtils.isEmpty(obj.path)) {
                    iterator.remove();
                    // For example, with start 3 and invalid items at indexes 0 and 5, only index 0
                    // lies before the start, so position becomes 2.
                    if (index < start) position--;
                }
                index++;
            }
        }
        ((ViewPager2) findViewById(R.id.image_preview_viewpager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 of a four-item list shows "1 / 4".
                setTitle((position + 1) + " / " + (list == null ? null : list.size()));
            }
        });
        ((ViewPager2) findViewById(R.id.image_preview_viewpager)).setAdapter(new BaseListAdapter<Media>(R.layout.item_image_preview, list) {
            @Override
            public void setViewData(@Nullable BaseViewHolder holder, @NonNull Media item, int position) {
                // The uri takes precedence; the path is only used when the uri is null.
                ShareHelper.loadImage(holder == null ? null : (ImageView) holder.getView(R.id.item_image_preview), item.uri == null ? item.path : item.uri, 0);
            }
        });
        ((ViewPager2) findViewById(R.id.image_preview_viewpager)).setCurrentItem(position, false);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * position is an index into list as passed, before invalid items are removed.
         */
        public final void previewImage(@NonNull BaseActivity activity, @Nullable View view, @NonNull ArrayList<Media> list, int position) {
            Intent intent = new Intent(activity, PreviewImageActivity.class);
            intent.putExtra("preview", list);
            intent.putExtra("position", position);
            if (view == null) {
                activity.startActivity(intent);
            } else {
                activity.startImageActivity(intent, view, "preview");
            }
        }
    }

    public static final Companion Companion = new Companion();

}

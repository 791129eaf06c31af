// Stand-in for FlycoDialog (not served by Maven Central), written from the app's calls.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BottomBaseDialog;

/** Bottom sheet listing the given items (optionally under a title) with a cancel button; an item click goes to mOnOperItemClickL. */
public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    private boolean mIsTitleShow = true;
    private int mLvBgColor = Color.WHITE;
    private OnOperItemClickL mOnOperItemClickL;
    private final String[] items;

    /**
     * The animateView argument is ignored in this stub; the library animates that view along with
     * the sheet.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        mLvBgColor = color;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOnOperItemClickL = listener;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(mContext);
        list.setBackgroundColor(mLvBgColor);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setGravity(Gravity.CENTER);
                row.setTextColor(Color.DKGRAY);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) mOnOperItemClickL.onOperItemClick(parent, view, position, id);
        });
        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setPadding(0, dp2px(14), 0, dp2px(14));
        cancel.setBackgroundColor(mLvBgColor);
        cancel.setOnClickListener(v -> dismiss());
        if (mIsTitleShow) {
            TextView title = new TextView(mContext);
            title.setText("提示");
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.GRAY);
            title.setPadding(0, dp2px(10), 0, dp2px(10));
            title.setBackgroundColor(mLvBgColor);
            root.addView(title);
        }
        root.addView(list);
        LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(-1, -2);
        gap.topMargin = dp2px(8);
        root.addView(cancel, gap);
        return root;
    }

    @Override
    public void setUiBeforShow() {
    }
}

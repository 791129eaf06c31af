/*
 * Bottom sheet that lists the configured decoction ways, lets the user pick one for a LabelCount,
 * and lets them add new ways. The list comes from ShareHelper when the dialog is constructed.
 * onCreateView registers the dialog with the EventBus and dismiss unregisters it, so events arrive
 * only while the dialog is open. The add button opens HerbsNameDialog with code 1000026, and a
 * String posted with that code reaches addItem, which posts the name to the server and appends the
 * returned item. Picking a row writes its title into the LabelCount and posts the LabelCount with
 * code 1000027.
 */
package com.tellador.doctor.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.HerbsBean;

import app.util.Outlines;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import app.network.client.ShareHelper;
import app.model.LabelCount;
import app.network.HttpObserver;
import app.ui.AdapterHelper;
import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import com.common.base.util.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:煎法选择
 */
public class WaysSelectDialog extends BottomBaseDialog<WaysSelectDialog> {

    private TextView tvTitle,tvCancel,tvAdd;
    private RecyclerView recycle;

    private final List<HerbsBean.WayItem> list;
    private BaseListAdapter<HerbsBean.WayItem> adapter;
    private final LabelCount labelCount;

    public WaysSelectDialog(Context context, LabelCount labelCount) {
        super(context);
        this.labelCount = labelCount;
        list = ShareHelper.getConfigWays();
        setCanceledOnTouchOutside(false);
        // With more than six ways, the sheet is capped at 60% of the screen height; with six or
        // fewer, the base dialog decides the height.
        if(list.size() > 6){
            heightScale(0.6f);
        }
    }

    @Override
    public void show() {
        // If the list is empty, show does nothing, so no empty sheet is displayed.
        if(list.size() > 0){
            super.show();
        }
    }

    @Subscribe(code = 1000026)
    public void addItem(String name){
        addTitle(name);
    }

    @SuppressLint("CheckResult")
    private void addTitle(String title){
        // The new way is sent with an empty id. The parameters are signed with the current uid
        // before the post.
        HashMap params = Outlines.mapOf("title",title,"id","");
        String signParams = ShareHelper.signParams(params, ShareHelper.getUid());
        Outlines.schedule(ShareHelper.createApi().post("https://app.clinic.example/user/ways_edit",signParams))
                .subscribe(new HttpObserver<HerbsBean.WayItem>(HerbsBean.WayItem.class) {
                    @Override
                    public void success(HerbsBean.WayItem item) {
                        // adapter is assigned in setUiBeforShow, so this relies on the dialog
                        // having been shown. The "ConfigWays" string is rewritten as JSON from the
                        // adapter's full data, including the new item.
                        adapter.addData(item);
                        AppInfo.saveString("ConfigWays",ShareHelper.toJson(adapter.getData()));
                    }
                });
    }

    @Override
    public void dismiss() {
        // Pairs with the register call in onCreateView. Cancel and row pick both close the dialog
        // through this method.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        EventBus.getDefault().register(this);
        View view = View.inflate(mContext, R.layout.dialog_ways_select,null);
        tvTitle = view.findViewById(R.id.dialog_ways_title);
        tvCancel = view.findViewById(R.id.dialog_ways_cancel);
        tvAdd = view.findViewById(R.id.dialog_ways_add);
        recycle = view.findViewById(R.id.dialog_ways_recycle);
        return view;
    }

    @Override
    public void setUiBeforShow() {

        // Falls back to the default heading "煎法" when the label is empty.
        tvTitle.setText(AppUtils.isEmpty(labelCount.label) ? "煎法" : labelCount.label);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HerbsNameDialog herbsNameDialog = new HerbsNameDialog(mContext, 1000026);
                herbsNameDialog.show();
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseListAdapter<HerbsBean.WayItem>(R.layout.item_dialog_ways,list) {
            @Override
            public void setViewData(BaseViewHolder helper, HerbsBean.WayItem item, int layoutPosition) {
                helper.setText(R.id.item_dialog_ways_name,item.getTitle());
                helper.addOnClickListener(R.id.item_dialog_ways_name);
                // The row whose title equals the current label is drawn highlighted and every
                // other row is black. A null label highlights no row.
                helper.setTextColor(R.id.item_dialog_ways_name, Color.parseColor(labelCount.label != null && labelCount.label.equals(item.getTitle()) ? "#DE9056" : "#000000"));
            }
        };
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<HerbsBean.WayItem>() {
            @Override
            public void click(int posi, HerbsBean.WayItem item) {
                // The caller's LabelCount is changed in place, and that same object is posted, so
                // the caller and the event receivers see the same selection.
                labelCount.label = item.getTitle();
                EventBus.getDefault().postWithPayload(1000027,labelCount);
                dismiss();
            }
        });
        recycle.setAdapter(adapter);
    }
}

/*
 * List adapter for way items: each row shows the item title and registers its delete view as a
 * child click target, which WaysMangerActivity routes to the presenter's deleteCash.
 */
package com.tellador.doctor.view.activity.user;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.HerbsBean;

import app.adapter.BaseListAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public final class WaysAdapter extends BaseListAdapter<HerbsBean.WayItem> {

    public WaysAdapter(ArrayList<HerbsBean.WayItem> data) {
        super(R.layout.item_ways, data);
    }

    @Override
    public void setViewData(BaseViewHolder holder, HerbsBean.WayItem item, int position) {
        holder.setText(R.id.item_wats_name, item.getTitle());
        holder.addOnClickListener(R.id.item_wats_del);
    }
}

/*
 * Binds each message item to an item_msg row, filling the title, the remark and the add time
 * formatted by ShareHelper.formatDate.
 */
package com.tellador.doctor.view.activity.user;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.MsgBean;

import app.adapter.BaseListAdapter;
import app.network.client.ShareHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public final class MsgAdapter extends BaseListAdapter<MsgBean.MsgItem> {

    public MsgAdapter(ArrayList<MsgBean.MsgItem> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    public void setViewData(BaseViewHolder holder, MsgBean.MsgItem item, int position) {
        holder.setText(R.id.item_msg_title, item.getTitle());
        holder.setText(R.id.item_msg_remark, item.getRemark());
        // The pattern uses a 24-hour clock (HH), so an afternoon entry reads like 14:05 rather
        // than 2:05.
        holder.setText(R.id.item_msg_time, ShareHelper.formatDate("yyyy-MM-dd HH:mm", item.getAddtime()));
    }
}

/*
 * Binds one patient row of the patient list. It turns swiping off, sets the divider's visibility
 * from whether the row is first, and fills the name, sex, age, add date and phone fields. Taps on
 * the item view are reported as child clicks, which the owning screen handles.
 */
package com.tellador.doctor.view.fragment;

import android.view.View;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import app.adapter.BaseListAdapter;
import app.network.client.ShareHelper;

import java.util.ArrayList;

/**
 * 患者列表适配器
 */
public final class MainPatientAdapter extends BaseListAdapter<PatientBean.PatientDesc> {
    public MainPatientAdapter(ArrayList<PatientBean.PatientDesc> list) {
        super(R.layout.item_main_patient, list);
    }

    @Override
    public void setViewData(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
        View findViewById = holder.getView(R.id.item_patient_layout);
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) findViewById;
        swipeMenuLayout.setSwipeEnable(false);
        // Passes position != 0, so only the first row's divider is set differently from the
        // others.
        holder.setGone(R.id.item_patient_line, position != 0);
        StringBuilder stringBuilder = new StringBuilder();
        // Example: name 张三, sex 2 and age 30 give "张三  女  30岁". Sex 1 shows 男, and any value other
        // than 1 or 2 shows 未知.
        holder.setText(R.id.item_patient_name, stringBuilder.append(item.getRealname()).append("  ").append(item.getSex() == 1 ? "男" : item.getSex() == 2 ? "女" : "未知").append("  ").append(item.getAge()).append('岁').toString());
        // The add time is shown as year-month-day only.
        holder.setText(R.id.item_patient_time, ShareHelper.formatDate("yyyy-MM-dd", item.getAddtime()));
        holder.setText(R.id.item_patient_phone, item.getTel());
        holder.addOnClickListener(R.id.item_patient_item);
    }
}

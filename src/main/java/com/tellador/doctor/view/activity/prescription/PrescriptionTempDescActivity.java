/*
 * Shows one prescription template, loaded by the "prescription_id" intent extra. The screen has
 * two panels that the first radio button switches between. One panel holds basic details and the
 * advice, and the other holds the herb list. initView builds the list and then asks the presenter
 * for the template. vInfo fills the title, the advice and the herb rows in one step.
 */
package com.tellador.doctor.view.activity.prescription;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.contract.DiagnosisPresenter;
import app.contract.TemplateInfoView;
import app.doctor.presenter.PrescriptionInfoPresenter;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;

import java.util.ArrayList;

public final class PrescriptionTempDescActivity
        extends BaseMvpActivity<DiagnosisPresenter>
        implements TemplateInfoView {

    /**
     * Creates the herb adapter with an empty list so that vInfo can later replace its data through
     * setNewData.
     */
    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.prescription_desc_now_recycle))
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseListAdapter<HerbsBean.HerbsItem>(R.layout.item_prescription_desc
                , new ArrayList<>()) {
            @Override
            public void setViewData(BaseViewHolder holder, HerbsBean.HerbsItem item, int index) {
                holder.setText(R.id.item_prescription_desc_name, item.getName());
                holder.setText(R.id.item_prescription_desc_parts, item.getWays());
                holder.setText(R.id.item_prescription_desc_spec, item.getUnit());
                holder.setText(R.id.item_prescription_desc_num, item.getWeight());
            }
        };
        ((RecyclerView) findViewById(R.id.prescription_desc_now_recycle)).setAdapter(adapter);
    }

    private BaseListAdapter<HerbsBean.HerbsItem> adapter;

    /**
     * When radio 1 is checked, the basic panel is shown and the herb panel is gone, and the
     * reverse happens when it is unchecked. The listener fires only on a change, so the layout
     * decides which panel shows first.
     */
    private void initClick() {
        ((RadioButton) findViewById(R.id.prescription_desc_radio_1))
                .setOnCheckedChangeListener((buttonView, isChecked) -> {
                    (isChecked ? ((LinearLayout) findViewById(R.id.prescription_desc_basic)) : ((LinearLayout) findViewById(R.id.prescription_desc_now))).setVisibility(View.VISIBLE);
                    (isChecked ? ((LinearLayout) findViewById(R.id.prescription_desc_now)) : ((LinearLayout) findViewById(R.id.prescription_desc_basic))).setVisibility(View.GONE);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_temp_desc;
    }

    @Override
    public void initView(Bundle bundle) {
        // The id is null if the extra is missing, and it is still passed to loadDiagnosis.
        String id = getIntent().getStringExtra("prescription_id");
        setTitleBar("", R.mipmap.left_black_back);
        initClick();
        initRecycle();
        if (mPresenter != null) {
            mPresenter.loadDiagnosis(id);
        }
    }

    @Override
    public DiagnosisPresenter initPresenter() {
        return new PrescriptionInfoPresenter();
    }

    @Override
    public void vInfo(PrescriptionTempBean.InfoBean data) {
        // The title bar starts with an empty title in initView. The loaded title is applied here
        // through setTitle, together with the advice and the herb list.
        setTitle(data.getTitle());
        ((TextView) findViewById(R.id.prescription_desc_advice)).setText(data.getAdvice());
        adapter.setNewData(data.getContent());
    }
}

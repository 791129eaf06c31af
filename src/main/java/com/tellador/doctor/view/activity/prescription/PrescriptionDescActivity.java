/*
 * Shows one prescription order: initView reads the order id from the launching Intent, wires up
 * the views and asks the presenter for data, and the presenter answers through the vInfo, vDel and
 * vShare callbacks. vInfo fills the patient, herb, dose and fee views and builds a
 * PrescriptionBean; the "only" button later hands that bean to PrescriptionStartActivity. A chain
 * of five step checkboxes shows the order status. Saving as a template takes two steps: the save
 * button opens a name dialog, and name() receives the title through EventBus code 100009.
 * Registration in initView and unregistration in onDestroy bracket that subscription.
 */
package com.tellador.doctor.view.activity.prescription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PharmacyBean;
import com.tellador.doctor.bean.PrescriptionBean;
import com.tellador.doctor.bean.PrescriptionDescBean;
import com.tellador.doctor.bean.PrescriptionTempBean;
import com.tellador.doctor.bean.ShareBean;
import com.tellador.doctor.view.dialog.HerbsNameDialog;

import app.adapter.BaseListAdapter;
import com.common.base.widget.GridSpacingItemDecoration;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseMvpActivity;
import com.common.base.util.DensityUtil;
import app.contract.PrescriptionDescView;
import app.contract.PrescriptionTempPresenter;
import app.network.client.ShareHelper;
import app.doctor.presenter.PrescriptionPresenter;

import java.util.ArrayList;

public final class PrescriptionDescActivity extends BaseMvpActivity<PrescriptionTempPresenter> implements PrescriptionDescView {

    /**
     * Null until vInfo succeeds, so the "only" button does nothing before data arrives; vInfo
     * fills it with fresh empty lists and copies the patient fields from the response.
     */
    private PrescriptionBean bean;

    /**
     * Becomes the text "null" when the Intent or its extra is missing, because String.valueOf
     * receives a null String reference. The same value is sent with every presenter request.
     */
    private String id = "";

    private BaseListAdapter<HerbsBean.HerbsItem> adapter;

    /**
     * Indexed directly by order status: status 0 maps to checkBox1, status 4 to checkBox5, so the
     * array order must stay 1 to 5.
     */
    private CheckBox[] checks;

    @Override
    public PrescriptionTempPresenter initPresenter() {
        return new PrescriptionPresenter();
    }

    /**
     * The listener must be attached before vInfo checks any box, otherwise the cascade to earlier
     * steps would not run.
     */
    private void initCheck() {
        ((CheckBox) findViewById(R.id.checkBox1)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.checkBox2)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.checkBox3)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.checkBox4)).setOnCheckedChangeListener(listener);
        ((CheckBox) findViewById(R.id.checkBox5)).setOnCheckedChangeListener(listener);
        checks = new CheckBox[]{(CheckBox) findViewById(R.id.checkBox1),
                (CheckBox) findViewById(R.id.checkBox2),
                (CheckBox) findViewById(R.id.checkBox3),
                (CheckBox) findViewById(R.id.checkBox4),
                (CheckBox) findViewById(R.id.checkBox5)};
    }

    // Checking a step also checks the previous step and the boxes that belong to it.
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking is ignored, so boxes are never cleared by this listener.
            if (!isChecked) return;
            int id = buttonView.getId();
            switch (id) {
                case R.id.checkBox1:
                    ((CheckBox) findViewById(R.id.checkBox1_1)).setChecked(true);
                    break;
                case R.id.checkBox2:
                    ((CheckBox) findViewById(R.id.checkBox1)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox_2)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox2_2)).setChecked(true);
                    break;
                case R.id.checkBox3:
                    ((CheckBox) findViewById(R.id.checkBox2)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox_3)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox3_3)).setChecked(true);
                    break;
                case R.id.checkBox4:
                    ((CheckBox) findViewById(R.id.checkBox3)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox_4)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox4_4)).setChecked(true);
                    break;
                case R.id.checkBox5:
                    ((CheckBox) findViewById(R.id.checkBox4)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox_5)).setChecked(true);
                    ((CheckBox) findViewById(R.id.checkBox5_5)).setChecked(true);
                    break;
            }
        }
    };

    private void initClick() {
        // The dialog gets the same code 100009 that name() subscribes to, which links the entered
        // title back to this screen.
        ShareHelper.setOnClick((TextView) findViewById(R.id.prescription_desc_save), () -> {
            new HerbsNameDialog(PrescriptionDescActivity.this, 100009).show();
        });
        ShareHelper.setOnClick((TextView) findViewById(R.id.prescription_desc_withdraw), () -> {
            if (mPresenter != null) mPresenter.queryTemplate(id);
        });
        ShareHelper.setOnClick((TextView) findViewById(R.id.prescription_desc_only), () -> {
            // The "only" button does nothing until vInfo has run.
            if (bean == null) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("prescription_bean", bean);
            startActivity(PrescriptionStartActivity.class, bundle);
        });
    }

    private void initRecycle() {
        RecyclerView recycler = findViewById(R.id.prescription_desc_recycler);
        // Lays the herbs out in two columns with a 0.5 dp gap converted to pixels.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(0.5f)));
        adapter = new BaseListAdapter<HerbsBean.HerbsItem>(R.layout.item_prescription_desc_herbs, new ArrayList<>()) {
            @Override
            public void setViewData(BaseViewHolder holder, HerbsBean.HerbsItem item, int position) {
                holder.setText(R.id.item_prescription_desc_title, item.getName());
                // Weight and unit are joined with no separator between them.
                holder.setText(R.id.item_prescription_desc_weight, (item.getWeight() + item.getUnit()));
            }
        };
        recycler.setAdapter(adapter);
    }

    private void initTitle() {
        setTitleBar("处方详情", R.mipmap.left_black_back);
        setRight(R.mipmap.ic_share, v -> {
            // The share icon asks the presenter for share data for this order; the result arrives
            // in vShare.
            if (mPresenter != null) mPresenter.selectTemplate(id);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must pair with the unregister in onDestroy so that name() is not called on a destroyed
        // activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        id = String.valueOf(intent == null ? null : intent.getStringExtra("prescription_desc_id"));
        initTitle();
        initCheck();
        initClick();
        initRecycle();
        // Runs last, after the adapter and checkboxes exist, because the callbacks it can trigger
        // write into them.
        if (mPresenter != null) mPresenter.deleteTemplate(id);
    }

    /**
     * Receives the template title for code 100009. It builds a template from the remark, advice
     * and notes currently on screen plus the adapter's herb list, with empty origin and detail.
     * Called before vInfo, it saves an empty herb list.
     */
    @Subscribe(code = 100009)
    public void name(String title) {
        PrescriptionTempBean.InfoBean bean = new PrescriptionTempBean.InfoBean();
        bean.setTitle(title);
        bean.setRemark(((TextView) findViewById(R.id.prescription_desc_msg)).getText().toString());
        bean.setOrigin("");
        bean.setDetail("");
        bean.setAdvice(((TextView) findViewById(R.id.prescription_desc_advice)).getText().toString());
        bean.setNotes(((TextView) findViewById(R.id.prescription_desc_notes)).getText().toString());
        bean.setContent(adapter.getData());
        if (mPresenter != null) mPresenter.saveTemplate(bean);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void vDel(String id) {
        // Switches to the same panel that vInfo shows for status 9, then broadcasts the id on code
        // 1000030 to any other subscriber.
        findViewById(R.id.prescription_desc_status).setVisibility(View.GONE);
        findViewById(R.id.prescription_desc_status_9).setVisibility(View.VISIBLE);
        EventBus.getDefault().postWithPayload(1000030, id);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void vInfo(PrescriptionDescBean bean) {
        // A null response shows an order-error toast and closes the screen.
        if (bean == null) {
            com.common.toast.util.ToastUtils.show("订单出错");
            finish();
            return;
        }
        // Only the patient fields, plus empty content, case list, dose and pharmacy objects, are
        // carried into the bean passed to PrescriptionStartActivity.
        this.bean = new PrescriptionBean();
        this.bean.setContent(new ArrayList<>());
        if (this.bean != null) this.bean.setCaselist(new ArrayList<>());
        if (this.bean != null) this.bean.setDose(new PrescriptionBean.DoseBean());
        if (this.bean != null) this.bean.setPharmacyItem(new PharmacyBean.PharmacyItem());
        if (this.bean != null)this.bean.setRealname(bean.getRealname());
        if (this.bean != null) this.bean.setSex(bean.getSex());
        if (this.bean != null) this.bean.setAge(bean.getAge());
        if (this.bean != null) this.bean.setTel(bean.getTel());
        if (this.bean != null) this.bean.setRemark(bean.getRemark());
        ((TextView) findViewById(R.id.prescription_desc_name))
                .setText(bean.getRealname() + ' ' + (bean.getSex() == 1 ? "男" : (bean.getSex() == 2 ? "女" : "未知"))
                        + ' ' + bean.getAge() + '岁');
        ((TextView) findViewById(R.id.prescription_desc_phone)).setText(bean.getTel());
        ((TextView) findViewById(R.id.prescription_desc_msg)).setText(bean.getRemark());
        // Statuses 0 to 4 check the matching step, which cascades to all earlier steps. Status 5
        // and above check the last step and then pick a label for checkBox5_5. For example, status
        // 6 checks all five steps and shows the "returning" label. Status 9 swaps the status panel
        // for the status_9 panel.
        if (bean.getStatus() >= checks.length) {
            checks[checks.length - 1].setChecked(true);
            if (bean.getStatus() == 4 || bean.getStatus() == 5) {
                ((CheckBox) findViewById(R.id.checkBox5_5)).setText("已签收");
            } else if (bean.getStatus() == 6 || bean.getStatus() == 7) {
                ((CheckBox) findViewById(R.id.checkBox5_5)).setText("退货中");
            } else if (bean.getStatus() == 8) {
                ((CheckBox) findViewById(R.id.checkBox5_5)).setText("已退款");
            } else if (bean.getStatus() == 9) {
                findViewById(R.id.prescription_desc_status).setVisibility(View.GONE);
                findViewById(R.id.prescription_desc_status_9).setVisibility(View.VISIBLE);
            }
        } else {
            // A negative status would throw here, because it is used directly as an array index.
            checks[bean.getStatus()].setChecked(true);
        }
        // Sex code 1 and 2 in the name line give male and female, and any other value shows
        // unknown. Isboil 0 shows only the daily count in the dose text, while any other value
        // adds the bags per dose; only isboil 1 shows pharmacy decoction. Isoral 1 shows external
        // use, and visible 1 shows "not visible". Each fee gets the yuan suffix.
        adapter.setNewData(bean.getContent());
        ((TextView) findViewById(R.id.prescription_desc_shop_title)).setText(bean.getShopInfo().getTitle());
        ((TextView) findViewById(R.id.prescription_desc_shop_type)).setText(bean.getTypeidTs());
        ((TextView) findViewById(R.id.prescription_desc_dose_total)).setText("共" + bean.getTotal() + "剂");
        ((TextView) findViewById(R.id.prescription_desc_dose_info)).setText(bean.getIsboil() == 0 ? "每日" + bean.getDose().getDaily() + "次" :
                "每日" + bean.getDose().getDaily() + "次，每次" + bean.getDose().getEvery() + '袋');
        ((TextView) findViewById(R.id.prescription_desc_dose_boil)).setText(bean.getIsboil() == 1 ? "代煎" : "自煎");
        ((TextView) findViewById(R.id.prescription_desc_dose_oral)).setText(bean.getIsoral() == 1 ? "外用" : "内服");
        ((TextView) findViewById(R.id.prescription_desc_advice)).setText(bean.getAdvice());
        ((TextView) findViewById(R.id.prescription_desc_visible)).setText(bean.getVisible() == 1 ? "不可见" : "可见");
        ((TextView) findViewById(R.id.prescription_desc_notes)).setText(bean.getNotes());
        ((TextView) findViewById(R.id.prescription_desc_drugfee)).setText(bean.getDrugfee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_diagfee)).setText(bean.getDiagfee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_chargefee)).setText(bean.getChargefee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_oemfee)).setText(bean.getOemfee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_money)).setText(bean.getMoney() + "元");
        ((TextView) findViewById(R.id.prescription_desc_log)).setText(bean.getLogfee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_cut)).setText(bean.getCutfee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_moneyfee)).setText(bean.getMoneyfee() + "元");
        ((TextView) findViewById(R.id.prescription_desc_ordersn)).setText(bean.getOrdersn());
        ((TextView) findViewById(R.id.prescription_desc_addtime)).setText(ShareHelper.formatDate("yyyy-MM-dd HH:mm", bean.getAddtime()));
        ((TextView) findViewById(R.id.prescription_desc_endtime)).setText(ShareHelper.formatDate("yyyy-MM-dd HH:mm", bean.getEndtime()));
    }

    @Override
    public void vShare(ShareBean bean) {
        // Hands the share payload straight to the helper, which builds the shared webpage from it.
        ShareHelper.shareWebpage(this, bean);
    }

}

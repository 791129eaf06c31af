/*
 * Lets the user pick a drug form and then a pharmacy that offers it, posts the picked pharmacy on
 * the event bus and closes the screen. The left list is built from the drug-form JSON cached under
 * DrugTypeList. Binding its selected row stores that form's name in menuTx and asks the presenter
 * to search pharmacies by the form id. The presenter answers through vItem or vAdd, which fill the
 * right list. A pharmacy row is highlighted when its typeid and shopid equal the values from the
 * launching intent, and tapping a row stamps it with menuTx before it is posted.
 */
package com.tellador.doctor.view.activity.prescription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.ConfigBean;
import com.tellador.doctor.bean.PharmacyBean;
import com.tellador.doctor.view.activity.WebViewActivity;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.mvp.activity.BaseMvpActivity;
import com.common.base.util.AppInfo;
import app.contract.BasePharmacyPresenter;
import app.contract.PharmacyView;
import app.doctor.presenter.PharmacyPresenter;
import app.network.client.ShareHelper;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 项目: 药房列表页面
 */
public final class PharmacyActivity extends BaseMvpActivity<BasePharmacyPresenter> implements PharmacyView {
    /**
     * Right-hand pharmacy list, created in initItemRecycle and filled by vItem and vAdd, so those
     * callbacks need it to exist already.
     */
    private BaseListAdapter<PharmacyBean.PharmacyItem> itemAdapter;
    /**
     * Drug forms parsed from the cached DrugTypeList, replaced wholesale in initMenuRecycle.
     */
    private List<ConfigBean.DrugTypeBean> menuList = new ArrayList<>();
    /**
     * Ids from the launching intent, used to preselect a form row and to highlight the pharmacy
     * row chosen before.
     */
    private String shopid = "";
    private String typeid = "";
    /**
     * Name of the form whose menu row was last bound as selected; it is copied onto pharmacy items
     * as their type text.
     */
    String menuTx="";

    private void initItemRecycle() {
        List<PharmacyBean.PharmacyItem> list = new ArrayList<>();
        itemAdapter = new BaseListAdapter<PharmacyBean.PharmacyItem>(R.layout.item_pharmacy, list) {
            @Override
            public void setViewData(@NotNull BaseViewHolder holder, @NotNull PharmacyBean.PharmacyItem item, int i) {
                // The tip line shows only when the tip text is non-empty, because setGone here
                // takes a visible flag.
                String tips = item.getTips();
                holder.setText(R.id.item_pharmacy_info, tips);
                holder.setGone(R.id.item_pharmacy_info, !AppUtils.isEmpty(tips));
                holder.setText(R.id.item_pharmacy_name, item.getTitle());
                // Both ids must equal the intent's values, and Objects.equals accepts a null id on
                // the item without throwing. The matching row gets the selected background, the
                // check mark and the current form name.
                if(Objects.equals(typeid,item.getTypeid())&&Objects.equals(shopid,item.getShopid())){
                    holder.setBackgroundRes(R.id.item_pharmacy_layout, R.drawable.bg_recatangle_select);
                    holder.setGone(R.id.item_pharmacy_check, true);
                    item.setTypeTex(menuTx);
                } else{
                    holder.setGone(R.id.item_pharmacy_check, false);
                    holder.setBackgroundRes(R.id.item_pharmacy_layout, R.drawable.bg_recatangle_unselect);
                }
                // Loads the pharmacy logo into the row image, with the placeholder options from
                // ShareHelper.
                AppUtils.imageLoader(mContext)
                        .load(item.getLogo())
                        .apply(ShareHelper.placeholderOptions(R.mipmap.authentic_3))
                        .into((ImageView) holder.getView(R.id.item_pharmacy_image));
            }

            @Override
            public void setEvent(@NotNull BaseViewHolder holder, @NotNull PharmacyBean.PharmacyItem item, int i) {
                // The detail link opens the shop page in WebViewActivity, addressed by the item's
                // shopid.
                View descView = holder.getView(R.id.item_pharmacy_desc);
                ShareHelper.observeClicks(descView, () -> {
                    Intent intent = new Intent();
                    intent.putExtra("url", "http://app.example/html/shop?shopid=" + item.getShopid());
                    startActivity(WebViewActivity.class, intent);
                });
                // Tapping a row stamps it with the current form name, pushes it into the event bus
                // subject and then finishes the screen, so the item is posted before the screen
                // closes.
                ShareHelper.observeClicks(holder.itemView, () -> {
                    item.setTypeTex(menuTx);//设置外部名称
                    EventBus.getDefault().eventSubject.onNext(item);//将点击的item发送到外界
                    finish();
                });
            }
        };
        // Shown whenever the pharmacy list holds no rows, including before the first search result
        // arrives.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_patient_list, null);
        ((TextView) view.findViewById(R.id.empty_patient_text)).setText("未找到有该剂型的药店");
        ((TextView) view.findViewById(R.id.empty_patient_text)).setVisibility(View.VISIBLE);
        itemAdapter.setEmptyView(view);
        ((RecyclerView) findViewById(R.id.pharmacy_item_list)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findViewById(R.id.pharmacy_item_list)).setAdapter(itemAdapter);
    }

    private void initMenuRecycle() {
        List<ConfigBean.DrugTypeBean> list;
        // Drug forms come from a JSON string cached in AppInfo. An absent or empty value gives an
        // empty menu and skips parsing.
        String drugTypeList = AppInfo.getString("DrugTypeList", "");
        if (AppUtils.isEmpty(drugTypeList)) {
            list = new ArrayList<>();
        } else {
            list = ShareHelper.fromJsonList(drugTypeList, ConfigBean.DrugTypeBean.class);
        }
        menuList = list;
        // IntRef holds the selected row index so the anonymous adapter can both read it and change
        // it; a local int could not be reassigned from inside.
        Ref.IntRef oldPosition = new Ref.IntRef();
        // Linear search for the row whose id, as text, equals the intent's typeid. For example,
        // ids 1, 2, 3 with typeid "2" give index 1. With no match the index stays -1, no row is
        // selected, and this screen requests no search.
        int index = -1;
        for (int i = 0, size = menuList.size(); i < size; i++) {
            if (Objects.equals(String.valueOf(menuList.get(i).getId()), typeid)) {
                index = i;
                break;
            }
        }
        oldPosition.element = index;
        ((RecyclerView) findViewById(R.id.pharmacy_menu_list)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findViewById(R.id.pharmacy_menu_list)).setAdapter(new BaseListAdapter<ConfigBean.DrugTypeBean>(R.layout.item_pharmacy_menu, menuList) {
            @Override
            public void setViewData(@NotNull BaseViewHolder holder, @NotNull ConfigBean.DrugTypeBean item, int i) {
                holder.setText(R.id.item_pharmacy_menu_text, item.getName());
                // Binding the selected row is what triggers the pharmacy search: it records menuTx
                // and calls searchPharmacy with the form id. This happens on every bind of that
                // row, including the first layout.
                if (oldPosition.element == i) {
                    holder.setGone(R.id.item_pharmacy_menu_image, true);
                    holder.getView(R.id.item_pharmacy_menu_text).setBackgroundColor(Color.WHITE);
                    menuTx=item.getName();
                    BasePharmacyPresenter presenter=mPresenter;
                    if(presenter!=null){
                        presenter.searchPharmacy(String.valueOf(item.getId()));
                    }
                } else {
                    holder.setGone(R.id.item_pharmacy_menu_image, false);
                    holder.getView(R.id.item_pharmacy_menu_text).setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void setEvent(@NotNull BaseViewHolder holder, @NotNull ConfigBean.DrugTypeBean item, int i) {
                ShareHelper.observeClicks(holder.getView(R.id.item_pharmacy_menu_text), () -> {
                    // Clicking the current row does nothing. Otherwise both the old and the new
                    // row are marked changed. Their rebind runs in a later layout pass, after
                    // oldPosition already holds i, so the new row binds as selected and starts the
                    // search while the old one binds as plain.
                    if (oldPosition.element == i) return;
                    notifyItemChanged(oldPosition.element);
                    notifyItemChanged(i);
                    oldPosition.element = i;
                });
            }
        });
    }

    @Override
    public BasePharmacyPresenter initPresenter() {
        return new PharmacyPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("选择剂型和药房", R.mipmap.left_black_back);
        Intent intent = getIntent();
        // String.valueOf turns an absent extra into the text "null" rather than a null reference.
        shopid=String.valueOf(intent == null ? null : intent.getStringExtra("shopid"));
        Intent intent1 = getIntent();
        typeid=String.valueOf(intent1 == null ? null : intent1.getStringExtra("typeid"));
        ((TextView) findViewById(R.id.pharmacy_top_name)).setText(AppInfo.getString("DrugTips", ""));
        // The menu is set up first, but its rows bind only in a later layout pass, so itemAdapter
        // from initItemRecycle exists before the first search is requested.
        initMenuRecycle();
        initItemRecycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pharmacy;
    }

    /**
     * Appends a further page; a null or empty page instead tells the adapter there is nothing more
     * to load.
     */
    public void vAdd(List<PharmacyBean.PharmacyItem> list) {
        if (list != null && list.size() > 0) {
            itemAdapter.addData(list);
        } else {
            itemAdapter.loadMoreEnd();
        }
    }

    /**
     * Replaces the whole pharmacy list with a fresh search result.
     */
    @Override
    public void vItem(@NotNull List<PharmacyBean.PharmacyItem> list) {
        itemAdapter.setNewData(list);
    }
}

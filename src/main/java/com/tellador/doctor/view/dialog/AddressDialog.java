/*
 * Shows a three-level province, city and county picker built from the city.json asset and posts
 * the chosen names as one comma-joined string. setUiBeforShow parses the asset into listOmit,
 * fills listMarket and listCounty from the first province and its first city, and gives each wheel
 * its own adapter. The adapters read the three list fields by position, so each selection listener
 * replaces the child list field before handing it to its wheel. Picking a province or city resets
 * the lower wheels to their first entry, and the confirm button posts only once every name field
 * has been set by a listener.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.AddressBean;
import com.tellador.doctor.view.widget.CBaseWheelAdapter;
import com.tellador.doctor.view.widget.CWheelView;

import com.common.base.AppUtils;
import app.eventbus.EventBus;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressDialog extends BaseDialog<AddressDialog> {
    private TextView tvCancel, tvCertain, tvText;
    private CWheelView<AddressBean> whOmit;//省
    private CWheelView<AddressBean.SubBeanX> whMarket;//市
    private CWheelView<AddressBean.SubBeanX.SubBean> whCounty;//县
    /**
     * Names last chosen on each wheel. Only the selection listeners assign them, so they stay null
     * until a wheel reports a selection.
     */
    private String omit, market, county;

    //数据源
    private List<AddressBean> listOmit = new ArrayList<>();
    /**
     * Children of the selected province and of the selected city. Each selection replaces them,
     * and MarketAdapter and CountyAdapter read them.
     */
    private List<AddressBean.SubBeanX> listMarket;
    private List<AddressBean.SubBeanX.SubBean> listCounty;


    public AddressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView() {
        View v = View.inflate(mContext, R.layout.dialog_address, null);
        tvCancel = v.findViewById(R.id.dialog_address_cancel);
        tvCertain = v.findViewById(R.id.dialog_address_certain);
        tvText = v.findViewById(R.id.dialog_address_text);
        whOmit = v.findViewById(R.id.dialog_omit);
        whMarket = v.findViewById(R.id.dialog_market);
        whCounty = v.findViewById(R.id.dialog_county);
        return v;
    }

    @Override
    public void setUiBeforShow() {

        Gson gson = new Gson();
        String address = "";
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mContext.getAssets();
        // Lines are joined with no separator, which suits JSON because line breaks there are
        // only whitespace. The reader and the asset stream are closed when the try ends.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("city.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        address = stringBuilder.toString();
        Type listType = new TypeToken<List<AddressBean>>() {
        }.getType();
        listOmit = gson.fromJson(address, listType);

        // Fill the lower wheels from the first province and its first city, which assumes each
        // level holds at least one entry; an empty sub list would make get(0) throw.
        listMarket = listOmit.get(0).getSub();
        listCounty = listMarket.get(0).getSub();

        whOmit.setCWheelAdapter(OmitAdapter());
        whMarket.setCWheelAdapter(MarketAdapter());
        whCounty.setCWheelAdapter(CountyAdapter());

        setWheelView(whOmit);
        setWheelView(whMarket);
        setWheelView(whCounty);

        // A province change swaps in that province's cities and its first city's counties, then
        // reports the first city and county. For example, picking position 2 sets omit to province
        // 2's name and sets market and county to the first entries below it.
        whOmit.setOnWheelItemSelectedListener((position, data) -> {
            // Assign the field before setWheelData, because MarketAdapter reads listMarket rather
            // than the data passed to the wheel.
            listMarket = listOmit.get(position).getSub();
            listCounty = listMarket.get(0).getSub();
            whMarket.setWheelData(listMarket);
            whCounty.setWheelData(listCounty);
            omit = listOmit.get(position).getName();
            market = listMarket.get(0).getName();
            county = listCounty.get(0).getName();
            tvText.setText(omit + "," + market + "," + county);
        });

        // A city change keeps omit and resets only the county wheel to the chosen city's first
        // county.
        whMarket.setOnWheelItemSelectedListener((position, data) -> {
            listCounty = listMarket.get(position).getSub();
            whCounty.setWheelData(listCounty);
            market = listMarket.get(position).getName();
            county = listCounty.get(0).getName();
            tvText.setText(omit + "," + market + "," + county);
        });
        whCounty.setOnWheelItemSelectedListener((position, data) -> {
            county = listCounty.get(position).getName();
            tvText.setText(omit + "," + market + "," + county);
        });

        whOmit.setWheelData(listOmit);
        whMarket.setWheelData(listMarket);
        whCounty.setWheelData(listCounty);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order province, city, county, so the toast names the
                // highest missing level. On success the label text, such as "A,B,C", is posted
                // with event id 100007 and the dialog closes.
                if (AppUtils.isEmpty(omit)) {
                    com.common.toast.util.ToastUtils.show("未选择省份");
                } else if (AppUtils.isEmpty(market)) {
                    com.common.toast.util.ToastUtils.show("未选择城市");
                } else if (AppUtils.isEmpty(county)) {
                    com.common.toast.util.ToastUtils.show("未选择辖区");
                } else {
                    EventBus.getDefault().postWithPayload(100007, tvText.getText().toString());
                    dismiss();
                }
            }
        });
    }

    /**
     * Binds each row to the name at the same index in listOmit, reusing convertView as a WheelItem
     * when the wheel hands one back.
     */
    private CBaseWheelAdapter<AddressBean> OmitAdapter() {
        return new CBaseWheelAdapter<AddressBean>() {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                WheelItem tv;
                if (convertView == null) {
                    tv = new WheelItem(mContext);
                } else {
                    tv = (WheelItem) convertView;
                }
                tv.setText(listOmit.get(position).getName());
                return tv;
            }

        };
    }

    /**
     * Same binding as OmitAdapter, but it reads listMarket, so the listeners must replace that
     * field before the wheel redraws.
     */
    private CBaseWheelAdapter<AddressBean.SubBeanX> MarketAdapter() {
        return new CBaseWheelAdapter<AddressBean.SubBeanX>() {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                WheelItem tv;
                if (convertView == null) {
                    tv = new WheelItem(mContext);
                } else {
                    tv = (WheelItem) convertView;
                }
                tv.setText(listMarket.get(position).getName());
                return tv;
            }

        };

    }

    private CBaseWheelAdapter<AddressBean.SubBeanX.SubBean> CountyAdapter() {
        return new CBaseWheelAdapter<AddressBean.SubBeanX.SubBean>() {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                WheelItem tv;
                if (convertView == null) {
                    tv = new WheelItem(mContext);
                } else {
                    tv = (WheelItem) convertView;
                }
                tv.setText(listCounty.get(position).getName());
                return tv;
            }

        };
    }

    /**
     * Shared look for all three wheels: Holo skin, clickable rows, five visible rows, and 16 and
     * 18 sized text, with the selected row in black on a light grey background.
     */
    private void setWheelView(CWheelView wh) {
        wh.setSkin(WheelView.Skin.Holo);
        wh.setWheelClickable(true);
        wh.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.textSize = 16;
        style.textColor = Color.parseColor("#666666");
        style.selectedTextColor = Color.BLACK;
        style.backgroundColor = Color.parseColor("#F4F4F4");
        wh.setStyle(style);
    }

}

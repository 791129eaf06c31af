/*
 * A bottom wheel picker chooses one value from a fixed list selected by the type. setUiBeforShow
 * builds the list through getData(), which also sets the title. It styles the wheel and binds the
 * rows. The right button posts the selected string under the same type and dismisses, while the
 * left button only dismisses.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.widget.CBaseWheelAdapter;
import com.tellador.doctor.view.widget.CWheelView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import app.eventbus.EventBus;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方笺 服用次数&&&每克数量 弹窗
 * */

public class PrescriptionDoseDialog extends BottomBaseDialog<PrescriptionDoseDialog> {

    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private CWheelView<String> lv;
    
    /**
     * The constructor always overwrites this default.
     */
    private int type = 1000033;
    private List<String> data;
    
    public PrescriptionDoseDialog(Context context, int type) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.type = type;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_prescription_dose, null);
        tvLeft = view.findViewById(R.id.dialog_dose_left);
        tvTitle = view.findViewById(R.id.dialog_dose_title);
        tvRight = view.findViewById(R.id.dialog_dose_right);
        lv = view.findViewById(R.id.dialog_dose_list);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // getData() writes tvTitle, so it must run after onCreateView has bound the views; the
        // bindView adapter below reads this same list.
        data = getData();
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected string is posted as shown, so a grams-per-bag pick arrives as "05",
                // not "5".
                EventBus.getDefault().postWithPayload(type,lv.getSelectionItem());
                dismiss();
            }
        });
        lv.setSkin(WheelView.Skin.Holo);
        lv.setWheelClickable(true);
        // Shows 5 rows at a time, with the selected row in the middle.
        lv.setWheelSize(5);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.textSize = 16;
        style.textColor = Color.parseColor("#666666");
        style.selectedTextColor = Color.BLACK;
        style.backgroundColor = Color.parseColor("#F4F4F4");
        lv.setStyle(style);
        lv.setCWheelAdapter(new CBaseWheelAdapter<String>(){

            // A recycled view is reused and only a missing one is created. Recycled views are
            // therefore expected to be WheelItem instances.
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new WheelItem(mContext);
                }
                ((WheelItem) convertView).setText(data.get(position));
                return convertView;
            }
        });
        lv.setWheelData(data);
    }

    private List<String> getData(){
        // 1000031 gives millilitre amounts and 1000032 gives grams per bag; any other type,
        // 1000033 included, falls through to dose counts 1 to 6.
        if (type == 1000031){
            tvTitle.setText("选择毫升");
            return new ArrayList<String>(){{
                add("50");
                add("80");
                add("100");
                add("120");
                add("150");
                add("200");
                add("250");
            }};
        }else if(type == 1000032){
            tvTitle.setText("选择每袋克数");
            return new ArrayList<String>() {{
                // The values are zero-padded to two digits, so they line up with "10" on the wheel
                // and are posted with the leading zero.
                add("05");
                add("06");
                add("07");
                add("08");
                add("09");
                add("10");
            }};
        }else {//服用
            tvTitle.setText("选择服用次数");
            return new ArrayList<String>(){{
                add("1");
                add("2");
                add("3");
                add("4");
                add("5");
                add("6");
            }};
        }
    }
}

/*
 * Offers a year and month picker running from 2018 up to the current month and posts the choice as
 * a digit string. The constructor builds the year list, a full twelve-month list and a list that
 * stops at the current month. setUiBeforShow gives both wheels the same adapter style and swaps
 * the month list whenever the year changes. The left button confirms and the right one cancels.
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

import app.eventbus.EventBus;

import com.flyco.dialog.widget.base.BaseDialog;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillMonthDialog extends BaseDialog<BillMonthDialog> {
    private int year;
    /**
     * Current year and 1-based month, captured when the dialog is built.
     */
    private int month;

    private CWheelView<Item> viewYear;
    private CWheelView<Item> viewMonth;
    private TextView tvLeft;
    private TextView tvRight;

    private List<Item> listYear;
    private List<Item> listMonth;
    private List<Item> newMonth;

    /**
     * Scratch reference reused by the constructor loops.
     */
    private Item item;

    public BillMonthDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; April comes back as 3 and is stored as 4.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        listYear = new ArrayList<>();
        listMonth = new ArrayList<>();
        newMonth = new ArrayList<>();

        // One entry per year from 2018 through the current year. In 2024 that makes 7 entries, and
        // the last one is the current year.
        for (int i = 2018; i <= year; i++) {
            item = new Item(i, "年");
            listYear.add(item);
        }

        for (int i = 1; i < 13; i++) {
            item = new Item(i, "月");
            listMonth.add(item);
        }

        // Months of the current year that have already begun; in May this holds 1 to 5.
        for (int i = 1; i <= month; i++) {
            item = new Item(i, "月");
            newMonth.add(item);
        }
    }

    /**
     * Each call returns a new adapter. Rows show the number followed by the unit, taken from the
     * adapter's mList, for example 2024年 or 5月.
     */
    private CBaseWheelAdapter<Item> Adapter() {

        return new CBaseWheelAdapter<Item>() {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                WheelItem tv;
                if (convertView == null) {
                    tv = new WheelItem(mContext);
                } else {
                    tv = (WheelItem) convertView;
                }
                tv.setText(mList.get(position).time + mList.get(position).type);
                return tv;
            }

        };
    }

    private void setWheelView(CWheelView wh) {
        wh.setSkin(WheelView.Skin.Holo);
        wh.setWheelClickable(true);
        wh.setWheelSize(3);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.textSize = 16;
        style.textColor = Color.parseColor("#666666");
        style.selectedTextColor = Color.BLACK;
        style.backgroundColor = Color.parseColor("#F4F4F4");
        wh.setStyle(style);
    }

    public static class Item {
        public int time;
        public String type;

        public Item(int time, String type) {
            this.time = time;
            this.type = type;
        }
    }

    @Override
    public View onCreateView() {
        View v = View.inflate(mContext, R.layout.dialog_bill_month, null);
        viewYear = v.findViewById(R.id.dialog_bill_year);
        viewMonth = v.findViewById(R.id.dialog_bill_month);
        tvLeft = v.findViewById(R.id.dialog_bill_month_left);
        tvRight = v.findViewById(R.id.dialog_bill_month_right);
        return v;
    }

    @Override
    public void setUiBeforShow() {
        setWheelView(viewYear);
        setWheelView(viewMonth);
        viewYear.setCWheelAdapter(Adapter());
        viewMonth.setCWheelAdapter(Adapter());
        viewYear.setWheelData(listYear);
        viewMonth.setWheelData(listMonth);
        viewYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Item>() {
            @Override
            public void onItemSelected(int position, Item data) {
                // The last year position is the current year, so it gets the shortened month list.
                // In either case the month wheel returns to its first row, month 1.
                if (position == listYear.size() - 1) {
                    viewMonth.setWheelData(newMonth);
                } else {
                    viewMonth.setWheelData(listMonth);
                }
                viewMonth.setSelection(0);
            }

        });


        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Year and month are joined without padding, so 2024 and 3 give 20243 while 2024
                // and 11 give 202411. The result is posted with event id 1000025.
                String time = String.valueOf(viewYear.getSelectionItem().time) + viewMonth.getSelectionItem().time;
                EventBus.getDefault().postWithPayload(1000025, time);
                dismiss();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


}

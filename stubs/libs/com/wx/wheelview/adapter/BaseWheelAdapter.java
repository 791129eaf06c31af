// Stand-in for WheelView (com.wx.wheelview, not served by Maven Central), written from the app's calls.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.List;

/** Adapter of a WheelView over mList; subclasses make each row in bindView, the wheel sizes and styles it. */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        if (parent instanceof WheelView) ((WheelView<?>) parent).decorate(view, position);
        return view;
    }
}

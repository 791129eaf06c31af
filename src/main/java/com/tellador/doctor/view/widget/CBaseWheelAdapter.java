package com.tellador.doctor.view.widget;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * 滚轮适配器，子类在 bindView 中创建每一行
 */
public abstract class CBaseWheelAdapter<T> extends BaseWheelAdapter<T> {
}

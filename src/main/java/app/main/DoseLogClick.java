/*
 * Singleton click handler that serializes a new PrescriptionBean.DoseBean through
 * ShareHelper.toJson and joins the result to a marker prefix.
 */
package app.main;

import com.tellador.doctor.bean.PrescriptionBean;

import app.network.client.ShareHelper;
import app.ui.ClickListener;

import kotlin.jvm.internal.Intrinsics;

// 剂量点击
public final class DoseLogClick extends Object implements ClickListener {
    public static final DoseLogClick INSTANCE = new DoseLogClick();

    @Override
    public final void onClick() {
        Intrinsics.stringPlus("---str---->", ShareHelper.toJson(new PrescriptionBean.DoseBean()));
    }
}

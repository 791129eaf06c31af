/*
 * Shows a terms-of-service dialog that the user cannot dismiss by touching outside it or pressing
 * back. A WebView loads the agreement page, and the page's title replaces the dialog title.
 * onCreateView finds the views and styles the two buttons, and setUiBeforShow wires their clicks.
 * Each button reports its choice through PrivacyCall and then dismisses the dialog. Only the right
 * button also stores the "privacyDialog" flag as 1.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellador.doctor.R;

import lib.shape.ShapeHelper;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import app.network.client.ShareHelper;
import app.ui.ClickListener;
import com.common.base.AppUtils;
import com.common.base.util.AppInfo;

/**
 * describe:服务条款
 */
public class PrivacyDialog extends BaseAlertDialog<PrivacyDialog> {

    private WebView webView;
    private TextView tvTitle,tvLeft,tvRight;
    private PrivacyCall privacyCall;

    public PrivacyDialog(Context context, PrivacyCall privacyCall){
        super(context);
        this.privacyCall = privacyCall;
        // Together with setCancelable(false), this means the dialog can close only through one of
        // the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_privacy,null);
        tvTitle = view.findViewById(R.id.dia_privacy_title);
        webView = view.findViewById(R.id.dia_privacy_content);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty or missing page title leaves the layout's title in place.
                if (!AppUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.loadUrl("https://app.clinic.example/html/protocal");
        tvLeft = view.findViewById(R.id.dia_privacy_left);
        tvRight = view.findViewById(R.id.dia_privacy_right);
        // Both buttons get a 10 dp corner radius converted to pixels. They differ in fill color
        // and in the last argument, which is 0 here and 1 for the right button.
        tvLeft.setBackground(ShapeHelper.createShape(dp2px(10),mBgColor,mBtnPressColor,0));
        tvRight.setBackground(ShapeHelper.createShape(dp2px(10),Color.parseColor("#A37A5E"),mBtnPressColor,1));
        return view;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        ShareHelper.observeClicks(tvLeft, new ClickListener() {
            @Override
            public void onClick() {
                if(privacyCall != null){
                    // The left button reports 0 and saves no flag.
                    privacyCall.click(0);
                }
                dismiss();
            }
        });
        ShareHelper.observeClicks(tvRight, new ClickListener() {
            @Override
            public void onClick() {
                // The flag is written before the callback runs, so a callback that reads it
                // already sees 1.
                AppInfo.saveFlag("privacyDialog",1);
                if(privacyCall != null){
                    privacyCall.click(1);
                }
                dismiss();
            }
        });
    }

    public interface PrivacyCall{
        /**
         * posi is 0 for the left button and 1 for the right button.
         */
        void click(int posi);
    }
}

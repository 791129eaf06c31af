/*
 * A dialog collects a phone number for sending an inquiry form. The button validates the text and
 * shows a toast on failure, leaving the dialog open. Valid input is posted under 1000018, and the
 * dialog then closes.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellador.doctor.R;

import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.common.toast.util.ToastUtils;
import com.common.base.AppUtils;
import app.eventbus.EventBus;

/**
 * 问诊单发送手机号输入
 * */

public class JudgeDescTel extends BaseAlertDialog<JudgeDescTel> {

    private EditText input;
    private TextView button;

    public JudgeDescTel(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_judge_tel, null);
        input = view.findViewById(R.id.dialog_judge_tel_input);
        button = view.findViewById(R.id.dialog_judge_tel_button);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = input.getText().toString();
                // Empty input gets its own message before the length rule is checked.
                if (AppUtils.isEmpty(s)) {
                    ToastUtils.show("手机号不可为空");
                    return;
                }
                // Length is the only rule applied here: exactly 11 characters pass, while 10 or 12
                // show the toast and keep the dialog open.
                if (s.length() != 11) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                EventBus.getDefault().postWithPayload(1000018, s);
                dismiss();
            }
        });
    }

}

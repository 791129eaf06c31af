/*
 * A bottom sheet offers two invitation targets plus a close icon. Building it also shows it,
 * because the constructor calls show(). Each target reports a fixed position to the optional
 * callback and then dismisses; the close icon only dismisses.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.doctor.R;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import app.network.client.ShareHelper;

/**
 * 邀请好友弹窗
 * */

public class InvitationDialog extends BottomBaseDialog<InvitationDialog> {

    private ImageView close;
    private TextView tvWx;
    private TextView tvWc;
    private InvitationCall invitationCall;

    public InvitationDialog(Context context,InvitationCall call) {
        super(context);
        invitationCall = call;
        setCanceledOnTouchOutside(false);
        // The callback is stored before this call, so the click handlers wired during showing
        // already see it; creating the dialog is enough to display it.
        show();
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_invitation, null);
        close = view.findViewById(R.id.invitation_dialog_close);

        tvWx = view.findViewById(R.id.invitation_dialog_wx);
        tvWc = view.findViewById(R.id.invitation_dialog_wc);

        return view;
    }

    @Override
    public void setUiBeforShow() {

        ShareHelper.observeClicks(close, this::dismiss);

        // The first target reports position 0 and the second reports 1; the dialog closes whether
        // or not a callback was given.
        ShareHelper.observeClicks(tvWx, () -> {
            if (invitationCall != null)
                invitationCall.click(0);
            dismiss();
        });

        ShareHelper.observeClicks(tvWc, () -> {
            if (invitationCall != null)
                invitationCall.click(1);
            dismiss();
        });

    }

    public interface InvitationCall {
        void click(int position);
    }
}

/*
 * A bottom dialog converts a herb weight: it shows the old weight in grams, takes a multiplying
 * factor through a custom keyboard and previews the product live. The constructor trims the weight
 * string, and setUiBeforShow wires two listeners on the same input. The text watcher only updates
 * the preview. Losing focus is what commits: it posts the typed text under 1000029 and dismisses.
 */
package com.tellador.doctor.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.keybord.MyKeyBoardView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import app.ui.TextCallback;
import app.eventbus.EventBus;
import app.keyboard.KeyboardController;
import app.network.client.ShareHelper;
import com.common.base.AppUtils;

import java.math.BigDecimal;

/**
 * 生草药换算
 * 称重克数
 * */

public class HerbsWeightDialog extends BottomBaseDialog<HerbsWeightDialog> {

    private TextView tvOld;
    private TextView tvNew;
    private EditText editText;
    private KeyboardController keyboard;
    private final String oldWeight;

    public HerbsWeightDialog(Context context,String weight) {
        super(context);
        mInnerAnimDuration = 150;
        // Drops one character from each end, so a 4-character "x12y" becomes "12"; fewer than 2
        // characters makes substring throw, and the middle must parse as a BigDecimal for any
        // preview to appear.
        oldWeight = weight.substring(1,weight.length() - 1);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_herbs_weight, null);
        tvOld = view.findViewById(R.id.dialog_weight_old_text);
        tvNew = view.findViewById(R.id.dialog_weight_new_text);
        editText = view.findViewById(R.id.dialog_weight_input);

        MyKeyBoardView keyBoardView = view.findViewById(R.id.herbs_keyboard_view);
        keyboard = new KeyboardController(keyBoardView);
        // The custom keyboard is attached to the input as soon as the view is built, so no system
        // keyboard is relied on.
        keyboard.show(editText);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        tvOld.setText(oldWeight);
        tvOld.append("克");
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus left-aligns the text for editing; losing it centres the text again
                // and commits.
                if (hasFocus){
                    editText.setGravity(Gravity.START);
                }else {
                    editText.setGravity(Gravity.CENTER);
                    // The raw text is posted, so an empty or non-numeric entry goes out unchanged
                    // even though the preview ignored it.
                    EventBus.getDefault().postWithPayload(1000029, editText.getText().toString());
                    dismiss();
                }
            }
        });

        // Preview is typed factor times old weight, e.g. 1.5 × 12 = 18.0 grams. Empty text, or text
        // that is not yet a decimal such as ".", leaves the last preview shown.
        ShareHelper.observeText(editText, new TextCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void text(String text) {
                if(! AppUtils.isEmpty(text)) {
                    try {
                        BigDecimal end = new BigDecimal(text);
                        BigDecimal start = new BigDecimal(oldWeight);
                        tvNew.setText(end.multiply(start).toString());
                        tvNew.append("克");
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
    }
}

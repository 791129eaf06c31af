/*
 * A centered alert shows a message and a single button, and it cannot be closed by touching
 * outside it. All content is set in onCreateView. The button runs the caller's callback first and
 * dismisses afterwards.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tellador.doctor.R;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class HomeDialog extends BaseAlertDialog<HomeDialog> {
    private final Context context;
    /**
     * Invoked without a null check on every button tap, so callers must supply one.
     */
    private final ClickListener onClick;
    private String content;
    private String button;

    public HomeDialog(Context context, String content, String button, ClickListener onClick) {
        super(context);
        widthScale(0.8f);
        setCanceledOnTouchOutside(false); 
        this.context = context;
        this.onClick = onClick;
        this.content = content;
        this.button = button;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(context, R.layout.dialog_home, null);
        ((TextView)view.findViewById(R.id.home_content)).setText(content);
        TextView textView = view.findViewById(R.id.home_button);
        textView.setText(button);
        textView.setOnClickListener(v -> {
            onClick.click();
            dismiss();
        });
        return view;
    }

    public interface ClickListener{
        void click();
    }
    
    @Override
    public void setUiBeforShow() {
        
    }
}

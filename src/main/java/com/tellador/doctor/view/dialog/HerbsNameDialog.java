/*
 * A centered dialog asks for one line of text and uses the integer type both to pick its title and
 * hint and as the event-bus key for the result. onCreateView inflates the layout and binds the
 * views. setUiBeforShow then fills the labels through title() and wires the left button, which
 * posts the text and closes only when the input is non-empty. For type 1000012 the entered name is
 * written into the group item, and that item is posted instead of the bare string.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;

import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.common.toast.util.ToastUtils;
import com.feature.core.ui.listener.RightClickListener;
import com.common.base.AppUtils;
import app.eventbus.EventBus;

/**
 * 处方笺名称对话框
 */

public class HerbsNameDialog extends BaseAlertDialog<HerbsNameDialog> {

    private final Context context;
    private TextView tvTitle;
    private EditText tvInput;
    private TextView tvLeft;
    /**
     * Group item being renamed; the two-argument constructor leaves it null, yet title() and the
     * confirm handler dereference it whenever type is 1000012.
     */
    private PatientBean.GroupItem bean;

    /**
     * One value drives both the labels chosen in title() and the key under which the result is
     * posted.
     */
    private int type = 0;

    public HerbsNameDialog(Context context,int type) {
        this(context,type,null);
    }

    public HerbsNameDialog(Context context,int type,PatientBean.GroupItem bean) {
        super(context);
        this.type = type;
        widthScale(0.7f);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.bean = bean;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(context, R.layout.dialog_herbs_name, null);
        view.findViewById(R.id.dialog_herbs_right).setOnClickListener(new RightClickListener(this));
        tvTitle = view.findViewById(R.id.dialog_herbs_name);
        tvInput = view.findViewById(R.id.dialog_herbs_input);
        tvLeft = view.findViewById(R.id.dialog_herbs_left);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        title();
        tvLeft.setOnClickListener(v -> {

            String input = tvInput.getText().toString();

            if (!AppUtils.isEmpty(input)){
                // Renaming a group mutates the caller's item in place and posts that same object;
                // every other type posts just the typed string.
                if (type == 1000012){//修改组名
                    bean.setTitle(input);
                    EventBus.getDefault().postWithPayload(type,bean);
                }else
                    EventBus.getDefault().postWithPayload(type, input);
                dismiss();
            }else ToastUtils.show("输入为空");
        });
    }


    /**
     * Maps the type to a title and hint; a type matching none of the branches leaves both as empty
     * strings.
     */
    private void title(){
        String title = "";
        String input = "";

        if(type == 100010){
            title = "模板名称";
            input = "请输入模板名称";
        }
        else if(type == 100009){
            title = "常用处方名称";
            input = "请输入常用处方名称";
        }else if (type == 1000026){
            title = "入药方法";
            input = "请输入入药方法";
        }else if(type == 1000012){
            // An existing group name is prefilled, with the cursor placed after its last
            // character, and the title switches between rename and create.
            if (!AppUtils.isEmpty(bean.getTitle())){
                tvInput.setText(bean.getTitle());
                tvInput.setSelection(tvInput.getText().length());
                title = "修改分组";
            }else{
                title = "新建分组";
            }
            input = "请输入分组名称";
        }else if (type == 1000021){
            title = "添加答案";
            input = "请输入添加的答案";
        }
        tvTitle.setText(title);
        tvInput.setHint(input);
    }
}

/*
 * A home-screen ad popup reads a JSON config stored under "ConfigDataUi" and fills its title,
 * content and button. If no config is stored, the dialog dismisses itself instead. onCreateView
 * binds the three views before setUiBeforShow fills them. The button's action depends on the
 * config type: a relative page or a full URL in the in-app web view, an in-app class named by the
 * URL, an external view intent, or one specific browser. It always dismisses afterwards.
 */
package com.tellador.doctor.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.CommonBean;
import com.tellador.doctor.view.activity.WebViewActivity;

import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.common.toast.util.ToastUtils;
import com.common.base.ActivityStack;
import com.common.base.util.AppInfo;
import com.common.base.AppUtils;
import app.network.client.ShareHelper;

/**
 * 首页广告弹窗
 * */

public class MainDialog extends BaseAlertDialog<MainDialog> {
    private TextView title;
    private TextView content;
    private TextView button;


    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // The default empty string means a missing setting yields a null bean, which takes the
        // dismiss branch below.
        String dataUi = AppInfo.getString("ConfigDataUi","");
        CommonBean bean = AppUtils.isEmpty(dataUi) ? null : ShareHelper.fromJson(dataUi, CommonBean.class);
        if (bean != null){

            title.setText(bean.getTitle());
            content.setText(bean.getContent());
            button.setText(bean.getBtn());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context view = mContext;

                    // Types 2 and anything outside 0, 1, 3, 4 and 5 open nothing and only reach
                    // the dismiss after the switch.
                    switch (bean.getType()){
                        case 0://静态页面
                            Intent intent = new Intent(view, WebViewActivity.class);
                            intent.putExtra("title", bean.getTitle());
                            // Type 0 treats the URL as a path appended to a fixed base address;
                            // type 1 passes it unchanged.
                            intent.putExtra("url", "http://app.example/" + bean.getUrl());

                            view.startActivity(intent);
                            break;
                        case 1://h5页面
                        Intent intent1 = new Intent(view, WebViewActivity.class);
                        intent1.putExtra("title", bean.getTitle());
                        intent1.putExtra("url", bean.getUrl());
                        view.startActivity(intent1);
                            break;
                        // Type 3 names an in-app class relative to com.tellador.doctor, with an
                        // optional query turned into string extras. For example,
                        // "view.activity.WebViewActivity?title=a" opens that activity with
                        // title="a".
                        case 3:
                            String url3 = bean.getUrl();

                            if (AppUtils.isEmpty(url3))
                                break;
                            // Such a URL becomes "4", which contains neither "Activity" nor
                            // "Ativity", so this case then ends with only the dismiss.
                            if (url3.contains("NewsRanking"))
                                url3 = "4";
                            // Both spellings are accepted as marking an activity target.
                            if (url3.contains("Activity") || url3.contains("Ativity")){
                                try {
                                    Intent in = new Intent();
                                    String[] parts = url3.split("\\?");
                                    if (parts.length > 1 && !AppUtils.isEmpty(parts[1])){//参数
                                        for (String s1 : parts[1].split("&")) {
                                            // The limit of 2 keeps later "=" signs in the value,
                                            // so "a=b=c" gives key "a" and value "b=c"; a pair
                                            // without "=" throws and is swallowed by the catch, so
                                            // nothing opens.
                                            String[] split = s1.split("=", 2);
                                            in.putExtra(split[0], split[1]);
                                        }
                                    }
                                    // An unknown class name makes Class.forName throw, and the
                                    // catch silently skips the launch.
                                    in.setClass(view, Class.forName("com.tellador.doctor." + parts[0]));
                                    view.startActivity(in);
                                }catch (Exception e){}
                            }
                            break;
                        case 4:
                            String url = bean.getUrl();
                            try {
                                Intent intent_Web = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                // Started from the top activity in the stack; if no app handles
                                // the URL or the launch fails, the title is shown as a toast
                                // instead.
                                ActivityStack.getInstance().getTopActivity().startActivity(intent_Web);
                            } catch (Exception e) {
                                ToastUtils.show(bean.getTitle());
                            }
                            break;
                        case 5:
                            String url2 = bean.getUrl();
                            String packageName = "com.android.browser";
                            String className = "com.android.browser.BrowserActivity";
                            Intent intent_Web = new Intent();
                            intent_Web.setAction("android.intent.action.VIEW");
                            intent_Web.setData(Uri.parse(url2));
                            // NEW_TASK lets this launch proceed even though the context is the
                            // dialog's rather than an activity's.
                            intent_Web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent_Web.setClassName(packageName, className);
                            // Without that browser the title is shown as a toast, as for type 4.
                            try {
                                view.startActivity(intent_Web);
                            } catch (Exception e) {
                                ToastUtils.show(bean.getTitle());
                            }
                            break;
                        default:break;
                    }

                    // Reached after every type, including those that opened nothing.
                    dismiss();
                }
            });
        }else {
            dismiss();
        }
    }

    public MainDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {

        View view = View.inflate(mContext, R.layout.dialog_main_config, null);
        title = view.findViewById(R.id.dialog_main_title);
        content = view.findViewById(R.id.dialog_main_content);
        button = view.findViewById(R.id.dialog_main_button);

        return view;
    }
}

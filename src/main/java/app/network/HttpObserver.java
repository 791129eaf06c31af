/*
 * Parses a raw HTTP response body from an RxJava stream as a JSON envelope with an integer code.
 * Each code becomes a toast, a screen change or a call to one of the overridable hooks. Subclasses
 * pass in an element class, which onNext uses to turn the data field into either one object or a
 * list through ShareHelper. onError shows a fixed toast and then calls failure, and onComplete
 * forwards to complete. Every hook has an empty body, so a subclass overrides only the ones it
 * needs.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.login.LoginActivity;

import app.network.client.ShareHelper;
import com.common.base.ActivityStack;
import com.common.base.AppUtils;
import com.common.toast.util.ToastUtils;
import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpObserver<T> extends DisposableObserver<ResponseBody> {
    /**
     * Target type for the data field, used by both the single-object and the list success paths.
     */
    private final Class<T> classz;

    public HttpObserver(Class<T> classz) {
        this.classz = classz;
    }

    @Override
    public void onError(Throwable e) {
        String message = "网络请求出错";
        warning(message);
        failure(e);
    }

    /**
     * Both onError and onNext show their messages through this method, so overriding it changes
     * how every warning here is shown.
     */
    public void warning(String error) {
        ToastUtils.show(error);
    }

    public void failure(Throwable e) {
    }

    public void complete() {
    }

    @Override
    public void onComplete() {
        complete();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // string() reads the whole body at once; an IOException here lands in the first catch
            // below.
            String string = responseBody.string();
            // An empty body only warns and returns, so no success hook runs.
            if (AppUtils.isEmpty(string)){
                warning("网络请求为空");
                return;
            }
            // Drops any prefix before the first {"code. If that marker is absent, substring(-1)
            // throws and the last catch warns.
            if (!string.startsWith("{")){
                string = string.substring(string.indexOf("{\"code"));
            }
            JSONObject jsonObject = new JSONObject(string);
            // JSON without a code field falls through with no toast and no hook.
            if (jsonObject.has("code")) {
                //根据code请求情况统一封装功能逻辑
                int code = jsonObject.getInt("code");
                // Codes not listed here go to default and do nothing.
                switch (code) {
                    case 1://成功
                        // A non-empty msg is shown and fires the no-argument success(). An absent
                        // or empty msg fires nothing here, so the data branch may be the only hook
                        // that runs.
                        if (jsonObject.has("msg")) {
                            String msg = jsonObject.getString("msg");
                            if (!AppUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                                success();
                            }
                        }
                        if (jsonObject.has("data")) {
                            // getString returns a nested object or array as its JSON text, so
                            // jsonStr may hold an object, an array or a plain value.
                            String jsonStr = jsonObject.getString("data");
                            if (!AppUtils.isEmpty(jsonStr)) {
                                // Unquotes empty placeholders so Gson can map them: {"a":"{}"}
                                // becomes {"a":{}}, and the same is done for "[]".
                                jsonStr = jsonStr.replace("\"{}\"", "{}");
                                jsonStr = jsonStr.replace("\"[]\"", "[]");
                                // Text starting with { is parsed as one object; anything else,
                                // such as a [ array, goes to the list overload.
                                if (jsonStr.startsWith("{")){
                                    success(ShareHelper.fromJson(jsonStr, classz));
                                }else{
                                    success(ShareHelper.fromJsonList(jsonStr, classz));
                                }
                            }
                        }
                        break;
                    // Code 0 shows msg through warning and then always calls the no-argument
                    // success().
                    case 0://成功 msg提示
                        if (jsonObject.has("msg")) {
                            warning(jsonObject.getString("msg"));
                        }
                        success();
                        break;
                    // Code -1 only warns; no hook runs.
                    case -1://错误提示
                        if (jsonObject.has("msg")) {
                            warning(jsonObject.getString("msg"));
                        }
                        break;
                    case -3://重新登陆
                        // Clears the stored user data, then opens the login screen over the
                        // activity currently on top of ActivityStack.
                        ShareHelper.clearUserData();
                        Intent intent = new Intent(ActivityStack.getInstance().currentActivity(), LoginActivity.class);
                        Activity activity = ActivityStack.getInstance().currentActivity();
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
                        break;
                    case 2:
                        // Code 2 hands url to link(); when url is absent nothing happens.
                        if (jsonObject.has("url")) {
                            link(jsonObject.getString("url"));
                        }
                        break;
                    case -2://关闭所有页面并退出应用
                        // Finishes every tracked activity, then ends the process.
                        ActivityStack.getInstance().finishAll();
                        System.exit(0);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            warning("网络请求为空");
        } catch (JSONException e) {
            e.printStackTrace();
            warning("请求解析出错");
        } catch (Exception e) {
            warning("请求解析出错");
        }
    }

    /**
     * Hook for code 2 responses; empty by default.
     */
    public void link(String url){
    }

    /**
     * 返回单个对象的方法
     */
    public void success(T t) {
    }

    /**
     * 返回集合的方法
     */
    public void success(List<T> results) {
    }

    public void success() {
    }
}

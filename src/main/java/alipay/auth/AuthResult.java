/*
 * Parses the map returned by an Alipay authorization call into public fields. The constructor
 * copies resultStatus, result and memo from the map, then splits result on "&" and pulls out
 * alipay_open_id, auth_code and result_code, stripping surrounding quotes when asked. Before
 * parsing, it also starts an Rx chain through SchedulerTransformer that calls AuthTask.authV2.
 * buildKeyValue formats one key=value pair, and toString prints every field.
 */
package alipay.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;

import app.rx.SchedulerTransformer;
import app.rx.ValueEmitter;
import module.text.format.util.ResultUtils;

import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AuthResult {

    public String resultStatus;
    public String result;
    public String memo;

    public String resultCode;
    public String alipayOpenId;
    public String authCode;

    /**
     * rawResult must hold a "result" key, because result.split runs with no null check.
     * resultStatus and memo stay null when their keys are absent, and any other keys are skipped.
     */
    public AuthResult(Map<String, String> rawResult, boolean bGetAuthCode) {
        // Runs an Alipay auth request for "info"; its result is not used
        ValueEmitter infoEmitter = new ValueEmitter("info");
        io.reactivex.Observable.create(infoEmitter).flatMap(new Function() {
            @Override
            @SuppressLint("CheckResult")
            public Object apply(Object o) {
                String info = (String) o;
                Map<String, String> authResult = new AuthTask(new Activity()).authV2(info, true);
                ValueEmitter resultEmitter = new ValueEmitter(authResult);
                return io.reactivex.Observable.create(resultEmitter);
            }
        }, false, Integer.MAX_VALUE).compose(new SchedulerTransformer()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
            }
        }, error -> { });

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        // Each "&"-separated part is matched by prefix, and the text after "name=" is kept. For
        // example, auth_code="abc" yields abc when bGetAuthCode is true and "abc" with its quotes
        // otherwise. A part matching none of the prefixes is ignored.
        String[] resultValue = result.split("&");
        for (String value : resultValue) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(value.substring(
                        "alipay_open_id=".length(), value.length()), bGetAuthCode);
                continue;
            }

            if (value.startsWith("auth_code")) {
                authCode = removeBrackets(value.substring(
                        "auth_code=".length(), value.length()), bGetAuthCode);
                continue;
            }

            if (value.startsWith("user_id")) {
                removeBrackets(value.substring(
                        "user_id=".length(), value.length()), bGetAuthCode);
                continue;
            }

            if (value.startsWith("result_code")) {
                resultCode = removeBrackets(value.substring(
                        "result_code=".length(), value.length()), bGetAuthCode);
            }
        }
    }

    /**
     * Joins key and value with "=", URL-encoding the value as UTF-8 when isEncode is set, so a
     * value of "a b" is written as "a+b". If the encoding is unsupported, the raw value is
     * appended instead.
     */
    public static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = ResultUtils.newBuilderJoined(key, "=");
        try {
            if (isEncode) {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } else {
                sb.append(value);
            }
        } catch (UnsupportedEncodingException e) {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Strips at most one leading and one trailing double quote, and only when bGetAuthcode is
     * true; null and "" come back unchanged. A lone quote becomes "" after the first step, so the
     * trailing check then finds nothing.
     */
    public final String removeBrackets(String result, boolean bGetAuthcode) {
        if (bGetAuthcode == false || "".equals(result) || result == null) return result;
        if (result.startsWith("\"")) {
            result = result.replaceFirst("\"", "");
        }
        if (result.endsWith("\"")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }



    @Override
    public String toString() {
        // Field values are written between single quotes in the order resultStatus, result, memo,
        // resultCode, authCode, alipayOpenId, ending with a closing brace.
        StringBuilder sb = ResultUtils.newBuilder("AuthResult{resultStatus='");
        ResultUtils.appendAll(sb, resultStatus, '\'', ", result='");
        ResultUtils.appendAll(sb, result, '\'', ", memo='");
        ResultUtils.appendAll(sb, memo, '\'', ", resultCode='");
        ResultUtils.appendAll(sb, resultCode, '\'', ", authCode='");
        ResultUtils.appendAll(sb, authCode, '\'', ", alipayOpenId='");
        sb.append(alipayOpenId).append('\'').append('}');
        return sb.toString();
    }
}

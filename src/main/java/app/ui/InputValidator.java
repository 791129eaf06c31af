/*
 * Static checks for form fields. Each reads a TextView's current text and, when the input fails,
 * shows a toast describing the problem and returns false. Input that passes returns true without
 * any toast.
 */
package app.ui;

import android.widget.TextView;

public final class InputValidator {
    public static final boolean isPasswordFilled(TextView pwd) {
        String message;

        boolean passwordEmpty;
        CharSequence pwdText = pwd.getText();

        passwordEmpty = pwdText.length() == 0 ? true : false;

        if (passwordEmpty) {
            message = "密码不可为空";
            com.common.toast.util.ToastUtils.show(message);

            return false;
        } else {
            return true;
        }
    }

    public static final boolean isPasswordMatched(TextView pwd, TextView confirm) {
        // 判断密码是否为空
        String message;
        boolean passwordEmpty;

        CharSequence pwdText = pwd.getText();

        passwordEmpty = pwdText.length() == 0 ? true : false;

        if (passwordEmpty) {
            message = "密码不可为空";
        } else {
            // Reuses pwdText to hold the confirmation text.
            pwdText = confirm.getText();

            if (pwdText.length() == 0) {
                message = "确认密码不可为空";
            } else {
                // Compares the two texts as strings, so abc and abc return true; any difference
                // falls through to the mismatch toast.
                if (pwd.getText().toString().equals(confirm.getText().toString())) {
                    return true;
                }

                message = "两次密码不一致";
            }
        }

        // Shows one toast for the first check that failed, in this order: empty password, empty
        // confirmation, mismatch.
        com.common.toast.util.ToastUtils.show(message);

        return false;
    }

    public static final boolean isPhoneValid(TextView phone) {
        String message;
        boolean phoneEmpty;

        CharSequence phoneText = phone.getText();

        phoneEmpty = phoneText.length() == 0 ? true : false;

        if (phoneEmpty) {
            message = "手机号不可为空";

        } else {
            // Only the length is checked, so any 11 characters pass, digits or not. Input of 10 or
            // 12 characters gets the format toast.
            if (phone.getText().length() == 11) {
                return true;
            }

            message = "请输入正确的手机号";
        }

        com.common.toast.util.ToastUtils.show(message);

        return false;
    }

    /**
     * Only checks that the code is non-empty; its content and length are not examined.
     */
    public static final boolean isCodeFilled(TextView code) {

        String message;

        boolean entitiesEmpty;

        CharSequence codeText = code.getText();

        entitiesEmpty = codeText.length() == 0 ? true : false;

        if (entitiesEmpty) {
            message = "验证码不可为空";
            com.common.toast.util.ToastUtils.show(message);

            return false;
        } else {
            return true;
        }
    }
}

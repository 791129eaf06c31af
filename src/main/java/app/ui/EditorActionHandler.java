/*
 * Handles the keyboard action on an EditText. Empty input shows a toast; otherwise the soft
 * keyboard is hidden and the listener runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.common.base.AppUtils;

public final class EditorActionHandler implements TextView.OnEditorActionListener{
    public final EditText editText;
    public final ClickListener listener;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        EditText editText = this.editText;
        ClickListener listener = this.listener;

        if (editText.getText().length() == 0) {
            com.common.toast.util.ToastUtils.show("输入不可为空");
        } else {
            AppUtils.hideSoftInput(editText);
            listener.onClick();
        }

        // Returns true in both cases, so the action is consumed either way.
        return true;
    }

    public EditorActionHandler(EditText editText, ClickListener listener) {
        this.editText = editText;
        this.listener = listener;
    }
}

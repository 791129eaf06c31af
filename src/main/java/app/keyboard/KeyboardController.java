/*
 * Drives a MyKeyBoardView as an in-app keyboard for one EditText at a time. The constructor picks
 * the letter layout when a listener is given and the number layout otherwise, then registers
 * itself for key events. show sets the target field and hide clears it. onKey edits the target's
 * text at the cursor and, if there is a listener, reports the whole text to numberKey or
 * letterKey. Keys that arrive while no field is set are dropped.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.tellador.doctor.R;
import com.tellador.doctor.keybord.MyKeyBoardView;

/**
 * 自定义键盘：有监听时为字母键盘（药材首字母搜索，带数字键输入克数），否则为数字键盘；按键写入当前输入框，
 * 输入框内容为数字时回调 numberKey，否则 letterKey
 */
public class KeyboardController implements KeyboardView.OnKeyboardActionListener {

    public final MyKeyBoardView keyboardView;
    private final KeyboardListener listener;
    /**
     * Null before show and after hide; onKey checks it before doing anything else.
     */
    private EditText editText;

    public KeyboardController(MyKeyBoardView keyboardView) {
        this(keyboardView, null);
    }

    public KeyboardController(MyKeyBoardView keyboardView, KeyboardListener listener) {
        this.keyboardView = keyboardView;
        this.listener = listener;
        keyboardView.setKeyboard(new Keyboard(keyboardView.getContext(),
                listener == null ? R.xml.keyboard_number : R.xml.keyboard_letter));
        // Key previews are turned off, so pressing a key shows no popup.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /**
     * 键盘输入到 editText，并不弹出系统键盘
     */
    public void show(EditText editText) {
        // Only binds the target field; this method does not change the keyboard view's visibility.
        editText.setShowSoftInputOnFocus(false);
        // 先取得焦点：上一个输入框失焦时可能收起键盘
        editText.requestFocus();
        this.editText = editText;
    }

    /**
     * 收起键盘，输入框失去焦点（输入框在失焦时提交内容）
     */
    public void hide() {
        EditText old = editText;
        // The target is cleared before focus is dropped, so onKey ignores any key that arrives
        // while the focus change is running.
        editText = null;
        keyboardView.setVisibility(View.GONE);
        if (old != null) {
            old.clearFocus();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide();
            return;
        }
        Editable text = editText.getText();
        // getSelectionStart gives -1 when the field has no selection, so it is clamped to 0, and
        // insertions then go to the front of the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // At the start of the text, Delete does nothing; otherwise it removes the single
            // character before the cursor.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // The key code is inserted as one character at the cursor without replacing any
            // selected range; code 53, for example, inserts "5".
            text.insert(start, String.valueOf((char) primaryCode));
        }
        if (listener != null) {
            // The whole text is tested, not the key: "12.5" goes to numberKey and "dg3" to
            // letterKey. An empty text after the last character is deleted also goes to letterKey,
            // because + needs at least one character.
            if (text.toString().matches("[0-9.]+")) {
                listener.numberKey(text.toString());
            } else {
                listener.letterKey(text.toString());
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Both callbacks receive the field's full text after each key, never a single key.
     */
    public interface KeyboardListener {
        void letterKey(String key);

        void numberKey(String key);
    }
}

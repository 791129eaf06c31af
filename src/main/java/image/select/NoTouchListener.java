/*
 * Consumes every touch by returning true, so the view it is set on never reacts to touches itself.
 */
package image.select;

import android.view.MotionEvent;
import android.view.View;

public class NoTouchListener implements View.OnTouchListener {
    public NoTouchListener(ImageSelectAdapter imageSelectAdapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

// Stand-in for the yatoooon screen-adaptation library (not served by Maven Central), written from the app's calls.
package com.yatoooon.screenadaptation.conversion;

import android.view.View;

import com.yatoooon.screenadaptation.LoadViewHelper;

/** Adapts one view to the screen with the helper's factors. */
public interface IConversion {
    void transform(View view, LoadViewHelper helper);
}

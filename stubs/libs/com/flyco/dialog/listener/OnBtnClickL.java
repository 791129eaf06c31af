// Stand-in for FlycoDialog (not served by Maven Central), written from the app's calls.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

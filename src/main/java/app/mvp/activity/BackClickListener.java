/*
 * Finishes the given activity on click, so a title-bar back button closes its screen.
 */
package app.mvp.activity;

import android.view.View;

/** 返回键监听器 */
public final class BackClickListener implements View.OnClickListener {

	public final BaseActivity activity;
	public BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

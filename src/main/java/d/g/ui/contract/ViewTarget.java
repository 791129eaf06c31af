package d.g.ui.contract;

import android.view.View;

/**
 * 视图
 *
 * */
public interface ViewTarget<V extends View> {
}

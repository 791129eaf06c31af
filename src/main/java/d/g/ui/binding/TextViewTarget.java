package d.g.ui.binding;

import android.widget.TextView;

import d.g.ui.contract.ViewTarget;

/**
 * TextView 视图
 *
 * */
public class TextViewTarget implements ViewTarget<TextView> {

}

/*
 * Static list-adapter helpers: one attaches a debounced child-click callback, the other inflates
 * an empty-state view that can show optional text.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tellador.doctor.R;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;

public class AdapterHelper {
    /**
     * Time of the last accepted child click. Every ItemChildClickListener, across all adapters,
     * reads and updates it for the one-second debounce.
     */
    public static long lastClickTime;

    /**
     * ItemChildClickListener calls the adapter, view and position overload, which hands on to the
     * other two.
     */
    public static class ChildClickCallback<T>{
            public void click(BaseListAdapter<T> adapter, View view ,int position) {
                click(position);
                // Looks up the item by position in the adapter's current data, so the position
                // must be in range.
                click(position, adapter.getData().get(position));

            }

            public void click(int position){

            }

            public void click(int position, T item){

            }
    }

    public static <T> void bindChildClick(BaseListAdapter<T> adapter, AdapterHelper.ChildClickCallback<T> callback) {
        adapter.setOnItemChildClickListener(new ItemChildClickListener(callback,adapter));
    }
    public static View createEmptyView(Context context, String text) {
        // Inflated with no parent, so the root layout params are not applied.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_patient_list, null);
        // With empty text, the text view is left as the layout defines it.
        if (!AppUtils.isEmpty(text)){
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_patient_text);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        return emptyView;
    }
}

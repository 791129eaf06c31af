// Stand-in for the tab of the BottomBar widget (not served by Maven Central), written from the app's calls.
package base.sdk.core.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom-bar tab: an icon over a title; selecting it swaps in the selected icon and colour. */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final int selectedIcon, unselectedIcon;

    public BottomBarTab(Context context, int selectedIcon, String title, int unselectedIcon) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextSize(11);
        addView(this.title);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setImageResource(selected ? selectedIcon : unselectedIcon);
        title.setTextColor(selected ? Color.parseColor("#A37A5E") : Color.parseColor("#999999"));
    }
}

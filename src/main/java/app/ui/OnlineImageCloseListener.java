/*
 * Removes the tile at the stored position, then appends the add tile again if the list no longer
 * contains it.
 */
package app.ui;

public class OnlineImageCloseListener implements ClickListener{
    public final OnlineImageAdapter adapter;
    public final int position;

    @Override
    public void onClick() {
        adapter.remove(position);
        if (!adapter.getData().contains(adapter.addImage)) {
            adapter.addData(adapter.addImage);
        }

    }

    public OnlineImageCloseListener(OnlineImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

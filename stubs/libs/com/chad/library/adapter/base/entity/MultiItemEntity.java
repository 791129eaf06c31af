// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central), written from the app's calls.
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}

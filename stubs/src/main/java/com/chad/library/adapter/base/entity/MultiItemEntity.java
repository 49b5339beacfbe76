// Stand-in for BRVAH (BaseRecyclerViewAdapterHelper 2.9.x, com.chad.library), which no registry
// serves: a plain stand-in with only the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its type picks the layout added with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}

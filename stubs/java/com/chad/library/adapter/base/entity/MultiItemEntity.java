// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served): only the members followup calls.
package com.chad.library.adapter.base.entity;

/** An item whose row layout depends on its type (see BaseMultiItemQuickAdapter.addItemType). */
public interface MultiItemEntity {
    int getItemType();
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served): only the members followup calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A list item that holds sub items shown below it when expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting level: 0 for top-level groups. */
    int getLevel();
}

/*
 * Forwards a swipe-to-refresh to its ExpertFragment: it shows the spinner and reloads the list,
 * and initAdapterData turns the spinner off.
 */
package com.fenrivan.followup.view;

import android.support.v4.widget.SwipeRefreshLayout;

class ExpertRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ExpertFragment fragment;

    ExpertRefreshListener(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.loadExpertList();
    }

}

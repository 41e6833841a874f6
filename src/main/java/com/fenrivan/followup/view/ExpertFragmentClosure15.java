package com.fenrivan.followup.view;

import android.support.v4.widget.SwipeRefreshLayout;

class ExpertFragmentClosure15 implements SwipeRefreshLayout.OnRefreshListener {
    final ExpertFragment fragment;

    ExpertFragmentClosure15(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.loadExpertList();
    }

}

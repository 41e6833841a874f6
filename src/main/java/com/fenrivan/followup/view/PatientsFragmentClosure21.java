/*
 * Item-click listener for search results. It logs the "main_search_item" analytics event, passes
 * the clicked KeyValue to the fragment and then dismisses a popup held by the fragment.
 */
package com.fenrivan.followup.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.followup.entity.KeyValue;
import com.umeng.analytics.MobclickAgent;

class PatientsFragmentClosure21 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    final PatientsFragment fragment;

    final SearchDossierAdapter sdAdapter;

    PatientsFragmentClosure21(PatientsFragment patientsFragment, SearchDossierAdapter sdAdapter) {
        fragment = patientsFragment;
        this.sdAdapter = sdAdapter;

    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(fragment.ctx, "main_search_item");
        // position indexes the search adapter captured at construction rather than the adapter
        // argument.
        PatientsFragment.access$1600(fragment, (KeyValue) sdAdapter.getData().get(position));
        PatientsFragment.access$1700(fragment).dismiss();
    }
}

package com.fenrivan.followup.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.followup.entity.KeyValue;
import com.umeng.analytics.MobclickAgent;

class PageFragment2Closure21 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    final PageFragment2 fragment;

    final SearchDossierAdapter sdAdapter;

    PageFragment2Closure21(PageFragment2 pageFragment2, SearchDossierAdapter sdAdapter) {
        fragment = pageFragment2;
        this.sdAdapter = sdAdapter;

    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(fragment.ctx, "main_search_item");
        PageFragment2.access$1600(fragment, (KeyValue) sdAdapter.getData().get(position));
        PageFragment2.access$1700(fragment).dismiss();
    }
}

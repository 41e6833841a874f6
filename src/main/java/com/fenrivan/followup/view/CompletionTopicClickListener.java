package com.fenrivan.followup.view;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.followup.entity.statistics.CompletionTopic;
import com.fenrivan.followup.util.ToastUtils;

class CompletionTopicClickListener implements BaseQuickAdapter.OnItemClickListener {
    final StatisticsFragmentClosure13 parent;

    CompletionTopicClickListener(StatisticsFragmentClosure13 parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(StatisticsFragment.access$2100(this.parent.fragment))) {
            ToastUtils.showToast(StatisticsFragment.access$1700(this.parent.fragment), "请选择表单类型！", 0);
        } else if (StatisticsFragment.access$2100(this.parent.fragment).equals("1")) {
            if (!((CompletionTopic) adapter.getItem(position)).getFormType().equals("2")) {
                StatisticsFragment.access$2402(this.parent.fragment, position);
                StatisticsFragment.access$400(this.parent.fragment).clear();
                StatisticsFragment.access$400(this.parent.fragment).addAll(StatisticsFragment.access$300(this.parent.fragment));
                CompletionTopic completionTopic = (CompletionTopic) adapter.getItem(position);
                StatisticsFragment.access$2800(this.parent.fragment, completionTopic.getTopicId());
            }
        } else if (!StatisticsFragment.access$2100(this.parent.fragment).equals("2")) {
            StatisticsFragment.access$2402(this.parent.fragment, position);
            StatisticsFragment.access$400(this.parent.fragment).clear();
            StatisticsFragment.access$400(this.parent.fragment).addAll(StatisticsFragment.access$300(this.parent.fragment));
            CompletionTopic completionTopic = (CompletionTopic) adapter.getItem(position);
            StatisticsFragment.access$2800(this.parent.fragment, completionTopic.getTopicId());
        } else if (!((CompletionTopic) adapter.getItem(position)).getFormType().equals("1")) {
            StatisticsFragment.access$2402(this.parent.fragment, position);
            StatisticsFragment.access$400(this.parent.fragment).clear();
            StatisticsFragment.access$400(this.parent.fragment).addAll(StatisticsFragment.access$300(this.parent.fragment));
            CompletionTopic completionTopic = (CompletionTopic) adapter.getItem(position);
            StatisticsFragment.access$2800(this.parent.fragment, completionTopic.getTopicId());
        }
    }
}

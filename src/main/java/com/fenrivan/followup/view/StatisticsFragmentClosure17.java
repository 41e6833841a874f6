package com.fenrivan.followup.view;

import android.app.Dialog;
import android.view.View;

import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.entity.statistics.CompletionTopic;

import java.util.ArrayList;
import java.util.List;

class StatisticsFragmentClosure17 implements View.OnClickListener {
    final Dialog dialog;
    final StatisticsFragment fragment;

    StatisticsFragmentClosure17(StatisticsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int i;
        List<String> selectList = new ArrayList<>();
        for (i = 0; i < StatisticsFragment.access$3000(this.fragment).size(); i++) {
            if ((StatisticsFragment.access$3000(this.fragment).get(i) instanceof CompletionForm.FormsBean) && ((CompletionForm.FormsBean) StatisticsFragment.access$3000(this.fragment).get(i)).isChecked()) {
                selectList.add(((CompletionForm.FormsBean) StatisticsFragment.access$3000(this.fragment).get(i)).getFormId());
            }
        }
        StatisticsFragment.access$200(this.fragment).put(StatisticsFragment.access$2400(this.fragment), selectList);
        StatisticsFragment.access$300(this.fragment).clear();
        StatisticsFragment.access$300(this.fragment).addAll(StatisticsFragment.access$400(this.fragment));
        if (selectList.isEmpty()) {
            ((CompletionTopic) StatisticsFragment.access$2700(this.fragment).getItem(StatisticsFragment.access$2400(this.fragment))).setChecked(false);
            StatisticsFragment.access$2700(this.fragment).notifyDataSetChanged();
        } else if (!((CompletionTopic) StatisticsFragment.access$2700(this.fragment).getItem(StatisticsFragment.access$2400(this.fragment))).isChecked()) {
            ((CompletionTopic) StatisticsFragment.access$2700(this.fragment).getItem(StatisticsFragment.access$2400(this.fragment))).setChecked(true);
            StatisticsFragment.access$2700(this.fragment).notifyDataSetChanged();
        }
        this.dialog.cancel();
    }
}

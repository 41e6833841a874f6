package com.fenrivan.followup.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.entity.statistics.CompletionTopic;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

class StatisticsFragmentClosure18 extends ProgressSubscriber<CompletionForm> {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure18(StatisticsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CompletionForm formNum) {
        StatisticsFragment.access$3002(this.fragment, new ArrayList<>());
        boolean isChecked = ((CompletionTopic) StatisticsFragment.access$2300(this.fragment).get(StatisticsFragment.access$2400(this.fragment))).isChecked();
        List<String> checkList = (List) StatisticsFragment.access$200(this.fragment).get(StatisticsFragment.access$2400(this.fragment));
        // "1": topic checked with no saved selection, "2": topic checked with a saved selection, "3": topic unchecked
        String flag;
        if (isChecked) {
            if (checkList == null || checkList.size() <= 0) {
                flag = "1";
                StatisticsFragment.access$2900(this.fragment).setChecked(true);
            } else {
                flag = "2";
            }
        } else {
            flag = "3";
            StatisticsFragment.access$2900(this.fragment).setChecked(false);
        }
        if (StatisticsFragment.access$2100(this.fragment).equals("0")) {
            List<MultiItemEntity> addFollowUpList = StatisticsFragment.access$3200(this.fragment, formNum, checkList, flag);
            List<MultiItemEntity> addMissionList = StatisticsFragment.access$3300(this.fragment, formNum, checkList, flag);
            if (addFollowUpList.size() > 1) {
                StatisticsFragment.access$3000(this.fragment).addAll(addFollowUpList);
                StatisticsFragment.access$3402(this.fragment, addFollowUpList.size() - 1);
            }
            if (addMissionList.size() > 1) {
                StatisticsFragment.access$3000(this.fragment).addAll(addMissionList);
                StatisticsFragment.access$3402(this.fragment, (addMissionList.size() - 1) + StatisticsFragment.access$3400(this.fragment));
            }
            if (flag.equals("2")) {
                if (checkList.size() == StatisticsFragment.access$3400(this.fragment)) {
                    StatisticsFragment.access$2900(this.fragment).setChecked(true);
                } else {
                    StatisticsFragment.access$2900(this.fragment).setChecked(false);
                }
            }
        } else if (StatisticsFragment.access$2100(this.fragment).equals("1")) {
            if (StatisticsFragment.access$3200(this.fragment, formNum, checkList, flag).size() > 1) {
                StatisticsFragment.access$3000(this.fragment).addAll(StatisticsFragment.access$3200(this.fragment, formNum, checkList, flag));
                StatisticsFragment.access$3402(this.fragment, StatisticsFragment.access$3200(this.fragment, formNum, checkList, flag).size() - 1);
            }
            if (flag.equals("2")) {
                if (checkList.size() == StatisticsFragment.access$3400(this.fragment)) {
                    StatisticsFragment.access$2900(this.fragment).setChecked(true);
                } else {
                    StatisticsFragment.access$2900(this.fragment).setChecked(false);
                }
            }
        } else if (StatisticsFragment.access$2100(this.fragment).equals("2")) {
            if (StatisticsFragment.access$3300(this.fragment, formNum, checkList, flag).size() > 1) {
                StatisticsFragment.access$3000(this.fragment).addAll(StatisticsFragment.access$3300(this.fragment, formNum, checkList, flag));
                StatisticsFragment.access$3402(this.fragment, StatisticsFragment.access$3300(this.fragment, formNum, checkList, flag).size() - 1);
            }
            if (flag.equals("2")) {
                if (checkList.size() == StatisticsFragment.access$3400(this.fragment)) {
                    StatisticsFragment.access$2900(this.fragment).setChecked(true);
                } else {
                    StatisticsFragment.access$2900(this.fragment).setChecked(false);
                }
            }
        }
        if (StatisticsFragment.access$3000(this.fragment).size() > 0) {
            StatisticsFragment.access$3500(this.fragment).setLayoutManager(new LinearLayoutManager(StatisticsFragment.access$1700(this.fragment)));
            StatisticsFragment.access$3602(this.fragment, this.fragment.new CompletionSelectFormsAdapter(StatisticsFragment.access$3000(this.fragment)));
            StatisticsFragment.access$3500(this.fragment).setAdapter(StatisticsFragment.access$3600(this.fragment));
        }
    }
}

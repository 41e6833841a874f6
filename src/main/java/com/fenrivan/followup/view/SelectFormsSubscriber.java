/*
 * Builds the contents of the form selection dialog for the topic at topicPosition. It picks a mode
 * flag from the topic's checked mark and the ids saved for that position, and sets the select-all
 * box. Depending on formType it asks the fragment for follow-up rows, mission rows or both, then
 * installs them in a new adapter. topicPosition, completionTopics and formType must be set before
 * the response arrives.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

class SelectFormsSubscriber extends ProgressSubscriber<CompletionForm> {
    final StatisticsFragment fragment;

    SelectFormsSubscriber(StatisticsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CompletionForm formNum) {
        // A new list is created each time, so rows from an earlier dialog do not carry over.
        this.fragment.selectFormsList = new ArrayList<>();
        boolean isChecked = this.fragment.completionTopics.get(this.fragment.topicPosition).isChecked();
        List<String> checkList = this.fragment.selectedFormsOfTopic.get(this.fragment.topicPosition);
        // "1": topic checked with no saved selection, "2": topic checked with a saved selection, "3": topic unchecked
        String flag;
        if (isChecked) {
            if (checkList == null || checkList.size() <= 0) {
                flag = "1";
                this.fragment.cbSelectAll.setChecked(true);
            } else {
                flag = "2";
            }
        } else {
            flag = "3";
            this.fragment.cbSelectAll.setChecked(false);
        }
        // formType "0" combines follow-up and mission rows. formsCount starts at zero, so a
        // skipped group adds nothing.
        if (this.fragment.formType.equals("0")) {
            List<MultiItemEntity> addFollowUpList = this.fragment.getFollowUpFormList(formNum, checkList, flag);
            List<MultiItemEntity> addMissionList = this.fragment.getMissionFormList(formNum, checkList, flag);
            this.fragment.formsCount = 0;
            // A group is used only when it has more than one entry, and its form count is its size
            // minus one. For example, 4 follow-up entries and 3 mission entries give formsCount 3
            // + 2 = 5.
            if (addFollowUpList.size() > 1) {
                this.fragment.selectFormsList.addAll(addFollowUpList);
                this.fragment.formsCount = addFollowUpList.size() - 1;
            }
            if (addMissionList.size() > 1) {
                this.fragment.selectFormsList.addAll(addMissionList);
                this.fragment.formsCount = (addMissionList.size() - 1) + this.fragment.formsCount;
            }
            // With a saved selection, select-all is checked only when the number of saved ids
            // equals formsCount. For example, 5 saved of 5 forms checks it, and 4 of 5 clears it.
            if (flag.equals("2")) {
                if (checkList.size() == this.fragment.formsCount) {
                    this.fragment.cbSelectAll.setChecked(true);
                } else {
                    this.fragment.cbSelectAll.setChecked(false);
                }
            }
        } else if (this.fragment.formType.equals("1")) {
            // getFollowUpFormList is called with the same arguments for the test, the rows and the
            // count. When it returns one entry or fewer, formsCount keeps whatever value it had
            // before.
            if (this.fragment.getFollowUpFormList(formNum, checkList, flag).size() > 1) {
                this.fragment.selectFormsList.addAll(this.fragment.getFollowUpFormList(formNum, checkList, flag));
                this.fragment.formsCount = this.fragment.getFollowUpFormList(formNum, checkList, flag).size() - 1;
            }
            if (flag.equals("2")) {
                if (checkList.size() == this.fragment.formsCount) {
                    this.fragment.cbSelectAll.setChecked(true);
                } else {
                    this.fragment.cbSelectAll.setChecked(false);
                }
            }
        } else if (this.fragment.formType.equals("2")) {
            // Works like the "1" branch but uses mission rows from getMissionFormList.
            if (this.fragment.getMissionFormList(formNum, checkList, flag).size() > 1) {
                this.fragment.selectFormsList.addAll(this.fragment.getMissionFormList(formNum, checkList, flag));
                this.fragment.formsCount = this.fragment.getMissionFormList(formNum, checkList, flag).size() - 1;
            }
            if (flag.equals("2")) {
                if (checkList.size() == this.fragment.formsCount) {
                    this.fragment.cbSelectAll.setChecked(true);
                } else {
                    this.fragment.cbSelectAll.setChecked(false);
                }
            }
        }
        // The adapter is replaced only when there are rows, so with none the recycler view keeps
        // its previous adapter.
        if (this.fragment.selectFormsList.size() > 0) {
            this.fragment.rvSelectForms.setLayoutManager(new LinearLayoutManager(this.fragment.mContext));
            this.fragment.selectFormsAdapter = this.fragment.new CompletionSelectFormsAdapter(this.fragment.selectFormsList);
            this.fragment.rvSelectForms.setAdapter(this.fragment.selectFormsAdapter);
        }
    }
}

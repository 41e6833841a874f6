/*
 * Response handler that shows a bottom dialog of topics. It puts an extra entry with id "0000" at
 * the front, marks the entry whose id equals the fragment's topicId as checked, and passes the
 * list and tvTopic to the dialog.
 */
package com.fenrivan.followup.view;

import android.content.Context;

import com.fenrivan.followup.entity.BottomTopic;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.List;

class StatisticsFragmentClosure11 extends ProgressSubscriber<List<BottomTopic>> {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure11(StatisticsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<BottomTopic> bottomTopics) {
        int i;
        bottomTopics.add(0, new BottomTopic("0000", "全部"));
        for (i = 0; i < bottomTopics.size(); i++) {
            // Only the first match is marked because the loop stops there; if nothing matches, no
            // entry is checked.
            if (this.fragment.topicId.equals(((BottomTopic) bottomTopics.get(i)).topicId)) {
                ((BottomTopic) bottomTopics.get(i)).isChecked = true;
                break;
            }
        }
        StatisticsBottomDialog dialog = new StatisticsBottomDialog(bottomTopics, this.fragment.tvTopic);
        dialog.show(this.fragment.getFragmentManager());
    }
}

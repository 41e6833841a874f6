/*
 * Row binder for a nested full-height list of GroupCount items. For each position it writes the
 * item's topicName and dossierNum into two text views of the row layout passed to the constructor.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.statistics.GroupCount;
import com.mcxtzhang.nestlistview.NestFullListViewAdapter;
import com.mcxtzhang.nestlistview.NestFullViewHolder;

import java.util.List;

class StatisticsFragmentClosure7x1 extends NestFullListViewAdapter<GroupCount> {
    final StatisticsFragmentClosure7 parent;

    StatisticsFragmentClosure7x1(StatisticsFragmentClosure7 parent, int layoutId, List data) {
        super(layoutId, data);
        this.parent = parent;
    }

    @Override
    public void onBind(int pos, GroupCount groupCount, NestFullViewHolder holder) {
        holder.setText(R.id.tv_pressure_status, groupCount.topicName);
        holder.setText(R.id.tv_doct_dep, groupCount.dossierNum);
    }
}

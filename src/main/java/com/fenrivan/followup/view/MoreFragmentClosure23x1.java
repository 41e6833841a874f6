/*
 * Rebuilds a team list on the fragment. The first entry is fixed, with name "本人" and online_dep_id
 * "0", followed by access$1500's data when its success flag is set. The names feed an
 * ArrayAdapter, and the text shown by access$1100 becomes the first name, or else the name of the
 * entry whose online_dep_id equals access$500's getCurrentTeamId(). That entry's position goes to
 * access$1600's item click listener before the adapter is attached.
 */
package com.fenrivan.followup.view;

import android.widget.ArrayAdapter;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TeamInfo4Json;

import java.util.ArrayList;

class MoreFragmentClosure23x1 implements Runnable {

    final MoreFragmentClosure23 owner;

    MoreFragmentClosure23x1(MoreFragmentClosure23 owner) {
        this.owner = owner;
    }

    public void run() {
        // A new ArrayList is handed over through access$1002 before anything is added.
        MoreFragment.access$1002(owner.fragment, new ArrayList<>());
        TeamInfo4Json tj = new TeamInfo4Json(true, null);
        TeamInfo4Json.TeamInfoData team = tj.new TeamInfoData();
        team.dep_name = "本人";
        team.online_dep_id = "0";
        MoreFragment.access$1000(owner.fragment).add(team);
        // When success is false, only the fixed first entry is listed.
        if (MoreFragment.access$1500(owner.fragment).success) {
            MoreFragment.access$1000(owner.fragment).addAll(MoreFragment.access$1500(owner.fragment).data);
        }
        // The names array has the list's order, so adapter position i is list entry i.
        String[] teams = (new String[MoreFragment.access$1000(owner.fragment).size()]);
        int i = 0;
        while (i < MoreFragment.access$1000(owner.fragment).size()) {
            teams[i] = MoreFragment.access$1000(owner.fragment).get(i).dep_name;
            i++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(MoreFragment.access$900(owner.fragment), R.layout.umeng_socialize_titile_bar, teams);
        MoreFragment.access$1100(owner.fragment).setText(MoreFragment.access$1000(owner.fragment).get(0).dep_name);
        for (i = 0; i < MoreFragment.access$1000(owner.fragment).size(); i++) {
            // The first matching id wins; with no match, the label keeps the first name.
            if (MoreFragment.access$1000(owner.fragment).get(i).online_dep_id.equals(MoreFragment.access$500(owner.fragment).getCurrentTeamId())) {
                MoreFragment.access$1100(owner.fragment).setText(MoreFragment.access$1000(owner.fragment).get(i).dep_name);
                // The listener gets a null parent and view, with id 0, so it must work from the
                // position alone.
                MoreFragment.access$1600(owner.fragment).getOnItemClickListener().onItemClick(null, null, i, 0);
                break;
            }
        }
        MoreFragment.access$1600(owner.fragment).setAdapter(adapter);
    }
}

package com.fenrivan.followup.view;

import android.widget.ArrayAdapter;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TeamInfo4Json;

import java.util.ArrayList;

class PageFragment1Closure23x1 implements Runnable {

    final PageFragment1Closure23 owner;

    PageFragment1Closure23x1(PageFragment1Closure23 owner) {
        this.owner = owner;
    }

    public void run() {
        PageFragment1.access$1002(owner.fragment, new ArrayList<>());
        TeamInfo4Json tj = new TeamInfo4Json(true, null);
        TeamInfo4Json.TeamInfoData team = tj.new TeamInfoData();
        team.dep_name = "本人";
        team.online_dep_id = "0";
        PageFragment1.access$1000(owner.fragment).add(team);
        if (PageFragment1.access$1500(owner.fragment).success) {
            PageFragment1.access$1000(owner.fragment).addAll(PageFragment1.access$1500(owner.fragment).data);
        }
        String[] teams = (new String[PageFragment1.access$1000(owner.fragment).size()]);
        int i = 0;
        while (i < PageFragment1.access$1000(owner.fragment).size()) {
            teams[i] = PageFragment1.access$1000(owner.fragment).get(i).dep_name;
            i++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(PageFragment1.access$900(owner.fragment), R.layout.umeng_socialize_titile_bar, teams);
        PageFragment1.access$1100(owner.fragment).setText(PageFragment1.access$1000(owner.fragment).get(0).dep_name);
        for (i = 0; i < PageFragment1.access$1000(owner.fragment).size(); i++) {
            if (PageFragment1.access$1000(owner.fragment).get(i).online_dep_id.equals(PageFragment1.access$500(owner.fragment).getCurrentTeamId())) {
                PageFragment1.access$1100(owner.fragment).setText(PageFragment1.access$1000(owner.fragment).get(i).dep_name);
                PageFragment1.access$1600(owner.fragment).getOnItemClickListener().onItemClick(null, null, i, 0);
                break;
            }
        }
        PageFragment1.access$1600(owner.fragment).setAdapter(adapter);
    }
}

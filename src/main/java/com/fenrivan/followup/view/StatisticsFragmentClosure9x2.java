/*
 * Click handler that sends a statistics_finished analytics event and then opens FormListActivity.
 * It passes the stored FormNum as the "params" extra and sets the "isChecked" extra to "0".
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.view.View;

import com.fenrivan.followup.entity.FormNum;
import com.fenrivan.followup.view.statistics.FormListActivity;
import com.umeng.analytics.MobclickAgent;

class StatisticsFragmentClosure9x2 implements View.OnClickListener {
    final FormNum formNum;
    final StatisticsFragmentClosure9 parent;

    StatisticsFragmentClosure9x2(StatisticsFragmentClosure9 parent, FormNum formNum) {
        this.parent = parent;
        this.formNum = formNum;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when tvFinishedNum reads exactly "0"; any other text, including an empty
        // one, starts the activity.
        if (!this.parent.fragment.tvFinishedNum.getText().toString().equals("0")) {
            MobclickAgent.onEvent(this.parent.fragment.mContext, "statistics_finished");
            Intent intent = new Intent(this.parent.fragment.mContext, FormListActivity.class);
            intent.putExtra("isChecked", "0");
            intent.putExtra("params", this.formNum);
            this.parent.fragment.startActivity(intent);
        }
    }
}

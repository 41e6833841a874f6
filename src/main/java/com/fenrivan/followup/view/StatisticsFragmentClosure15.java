package com.fenrivan.followup.view;

import android.view.View;

import com.fenrivan.followup.util.ToastUtils;

class StatisticsFragmentClosure15 implements View.OnClickListener {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure15(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (StatisticsFragment.access$2900(this.fragment).isChecked() && (StatisticsFragment.access$3000(this.fragment).isEmpty() || StatisticsFragment.access$3000(this.fragment).size() == 0)) {
            StatisticsFragment.access$2900(this.fragment).setChecked(false);
            ToastUtils.showToast(StatisticsFragment.access$1700(this.fragment), "暂无可选表单！", 0);
            return;
        }
        StatisticsFragment.access$3100(this.fragment, StatisticsFragment.access$2900(this.fragment).isChecked());
    }
}

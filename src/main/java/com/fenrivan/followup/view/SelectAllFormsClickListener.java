/*
 * Click handler for the select-all checkbox that passes the box's new checked state to the
 * fragment's checkAllForms.
 */
package com.fenrivan.followup.view;

import android.view.View;
import android.widget.Toast;

import com.fenrivan.followup.util.ToastUtils;

class SelectAllFormsClickListener implements View.OnClickListener {
    final StatisticsFragment fragment;

    SelectAllFormsClickListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If the box is checked while selectFormsList has no entries, the check is undone: the box
        // is unchecked, a toast is shown and checkAllForms is not called.
        if (this.fragment.cbSelectAll.isChecked() && (this.fragment.selectFormsList.isEmpty() || this.fragment.selectFormsList.size() == 0)) {
            this.fragment.cbSelectAll.setChecked(false);
            ToastUtils.showToast(this.fragment.mContext, "暂无可选表单！", Toast.LENGTH_SHORT);
            return;
        }
        this.fragment.checkAllForms(this.fragment.cbSelectAll.isChecked());
    }
}

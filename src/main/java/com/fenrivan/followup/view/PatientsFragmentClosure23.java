/*
 * Time-picker callback that writes the selected date into the TextView it was built with,
 * formatted as yyyy-MM-dd so the time of day is dropped.
 */
package com.fenrivan.followup.view;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.fenrivan.followup.util.DateUtil;

import java.util.Date;

class PatientsFragmentClosure23 implements TimePickerView.OnTimeSelectListener {

    final PatientsFragment fragment;

    final TextView tvDate;

    PatientsFragmentClosure23(PatientsFragment patientsFragment, TextView tvDate) {
        fragment = patientsFragment;
        this.tvDate = tvDate;
    }

    public void onTimeSelect(Date date, View view) {
        tvDate.setText(DateUtil.getDateTimeStr(date, "yyyy-MM-dd"));
    }
}

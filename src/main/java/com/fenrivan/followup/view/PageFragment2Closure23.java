package com.fenrivan.followup.view;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.fenrivan.followup.util.DateUtil;

import java.util.Date;

class PageFragment2Closure23 implements TimePickerView.OnTimeSelectListener {

    final PageFragment2 fragment;

    final TextView tvDate;

    PageFragment2Closure23(PageFragment2 pageFragment2, TextView tvDate) {
        fragment = pageFragment2;
        this.tvDate = tvDate;
    }

    public void onTimeSelect(Date date, View view) {
        tvDate.setText(DateUtil.getDateTimeStr(date, "yyyy-MM-dd"));
    }
}

package com.fenrivan.followup.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.fenrivan.followup.view.Callback;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期并写入 TextView 的对话框
 */
public class DateDialogUtil {

    /**
     * 选择今天及以前的日期 (yyyy-MM-dd)
     */
    public static void beforeTodayAutoSetTextView(Context context, final TextView textView) {
        show(context, textView, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false}, null);
    }

    /**
     * 选择本月及以前的月份 (yyyy-MM)
     */
    public static void beforeThisMonthAutoSetTextView(Context context, final TextView textView, Callback<String> callback) {
        show(context, textView, "yyyy-MM", new boolean[]{true, true, false, false, false, false}, callback);
    }

    /**
     * 选择今年及以前的年份 (yyyy)
     */
    public static void beforeThisYearAutoSetTextView(Context context, final TextView textView, Callback<String> callback) {
        show(context, textView, "yyyy", new boolean[]{true, false, false, false, false, false}, callback);
    }

    private static void show(Context context, final TextView textView, final String format, boolean[] type, final Callback<String> callback) {
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.after(new Date())) {
                    date = new Date();
                }
                String time = DateUtil.getDateTimeStr(date, format);
                textView.setText(time);
                if (callback != null) {
                    callback.onCallback(time);
                }
            }
        }).setType(type)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getDate(textView.getText().toString(), format));
        pvTime.setDate(calendar);
        pvTime.show();
    }
}

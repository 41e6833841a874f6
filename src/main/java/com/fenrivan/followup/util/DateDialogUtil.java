/*
 * Opens date pickers that write the chosen value back into a TextView. The two day-level paths use
 * the platform DatePickerDialog and write yyyy-MM-dd; the dialog can be capped at today or held to
 * a window of days after a start date. The month and year paths use the pickerview TimePickerView,
 * pull any pick later than now back to now, and also pass the text to an optional callback. Each
 * picker opens on the date already in the TextView when that text parses, and on now otherwise.
 */
package com.fenrivan.followup.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import android.view.View;
import com.bigkoo.pickerview.TimePickerView;
import com.fenrivan.followup.view.Callback;
import java.util.Locale;

/**
 * 日期选择对话框: 选中的日期写入TextView (yyyy-MM-dd)
 */
public class DateDialogUtil {

    /** 可选任意日期 */
    public static void allDateAutoSetTextView(Context context, TextView textView) {
        show(context, textView, false);
    }

    /** 只可选今天及以前的日期 */
    public static void beforeTodayAutoSetTextView(Context context, TextView textView) {
        show(context, textView, true);
    }

    private static void show(Context context, final TextView textView, boolean beforeToday) {
        // The picker starts on today, which is replaced only when the current text parses as
        // yyyy-MM-dd, so empty or malformed text opens it on today.
        Calendar c = Calendar.getInstance();
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Date date = DateUtil.string2Date(text, "yyyy-MM-dd");
            if (date != null) {
                c.setTime(date);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker numbers months from 0, hence month + 1; month index 0 with day 5 is
                // written as -01-05 because %02d pads to two digits.
                textView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (beforeToday) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    /**
     * 选择本月及以前的月份 (yyyy-MM)
     */
    public static void beforeThisMonthAutoSetTextView(Context context, final TextView textView, Callback<String> callback) {
        // Only the first two type flags are set, matching the year and month labels that show
        // assigns, so the day and time wheels stay hidden.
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
                // Clamping a later pick to now is what keeps these pickers to this month or this
                // year and earlier, because only the year and month survive the format.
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
        // getDate falls back to the current time when the text is empty or does not match format,
        // so the picker then opens on now.
        calendar.setTime(DateUtil.getDate(textView.getText().toString(), format));
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /** 只能选fromDate起days天内的日期 */
    public static void limitFromAutoSetTextView(Context context, final TextView textView, String fromDate, int days) {
        Date from = DateUtil.string2Date(fromDate, "yyyy-MM-dd");
        // A start date that fails to parse leaves min at 0, and show then applies no bounds. For
        // days = 7, max is min + 7 × 86,400,000 ms; the 24L keeps the product in long arithmetic.
        long min = from == null ? 0 : from.getTime();
        show(context, textView, min, min == 0 ? 0 : min + days * 24L * 3600 * 1000);
    }

    private static void show(Context context, final TextView textView, long min, long max) {
        Calendar c = Calendar.getInstance();
        Date d = DateUtil.string2Date(textView.getText().toString(), "yyyy-MM-dd");
        if (d != null) {
            c.setTime(d);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Bounds are set only when the start date parsed; min is then midnight, local time, at the
        // start of that day.
        if (min > 0) {
            dialog.getDatePicker().setMinDate(min);
            dialog.getDatePicker().setMaxDate(max);
        }
        dialog.show();
    }
}

package com.fenrivan.followup.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期后写入TextView，格式yyyy-MM-dd
 */
public class DateDialogUtil {

    public static void allDateAutoSetTextView(Context context, final TextView textView) {
        show(context, textView, 0, 0);
    }

    /** 只能选fromDate起days天内的日期 */
    public static void limitFromAutoSetTextView(Context context, final TextView textView, String fromDate, int days) {
        Date from = DateUtil.string2Date(fromDate, "yyyy-MM-dd");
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
        if (min > 0) {
            dialog.getDatePicker().setMinDate(min);
            dialog.getDatePicker().setMaxDate(max);
        }
        dialog.show();
    }
}

// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): only the members followup calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date/time picker: wheels for year (1900-2100), month, day, hour, minute, second; setType chooses
 * which are shown (hidden ones keep the value from setDate). 确定 calls returnData(), which gives the
 * chosen Date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener timeSelectListener;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    private final WheelView second;

    private TimePickerView(Builder builder) {
        super(builder.context);
        timeSelectListener = builder.timeSelectListener;
        year = newWheel(range(START_YEAR, END_YEAR), builder, 0);
        month = newWheel(range(1, 12), builder, 1);
        day = newWheel(range(1, 31), builder, 2);
        hour = newWheel(range(0, 23), builder, 3);
        minute = newWheel(range(0, 59), builder, 4);
        second = newWheel(range(0, 59), builder, 5);
        OnItemSelectedListener updateDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayItems();
            }
        };
        year.setOnItemSelectedListener(updateDays);
        month.setOnItemSelectedListener(updateDays);
        buildDefaultLayout(Arrays.asList(year, month, day, hour, minute, second));
        setDate(Calendar.getInstance());
    }

    private WheelView newWheel(List<Integer> items, Builder builder, int index) {
        WheelView wheel = new WheelView(context);
        wheel.setItems(items);
        wheel.setCyclic(builder.cyclic);
        wheel.setLabel(builder.labels[index]);
        wheel.isCenterLabel(builder.centerLabel);
        wheel.setVisibility(builder.type[index] ? View.VISIBLE : View.GONE);
        return wheel;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDayItems() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.getItemsCount() != days) {
            day.setItems(range(1, days));
        }
    }

    public void setDate(Calendar date) {
        Calendar calendar = date != null ? date : Calendar.getInstance();
        int y = Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR)));
        year.setCurrentItem(y - START_YEAR);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDayItems();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(calendar.get(Calendar.MINUTE));
        second.setCurrentItem(calendar.get(Calendar.SECOND));
    }

    /** The Date now on the wheels. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem(), second.getCurrentItem());
        return calendar.getTime();
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            // The second argument is always null in this stub. The library passes the view that
            // was clicked to confirm.
            timeSelectListener.onTimeSelect(getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private boolean cyclic = false;
        private String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

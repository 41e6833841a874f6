/*
 * Formats chart axis labels. In "week" mode, the values 1 through 7 become Chinese day numerals.
 * Every other value, and every value in any other mode, is written as a whole number with
 * thousands grouping, for example 1234.6 becomes "1,235".
 */
package com.fenrivan.followup.view.statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class CustomXAxisValueFormatter implements IAxisValueFormatter {
    private DecimalFormat mFormat;
    private String timeFlag;

    public CustomXAxisValueFormatter(String timeFlag) {
        this.timeFlag = timeFlag;
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Only exact matches of 1 to 7 are mapped; 0, 8 or 2.5 in week mode fall through to the
        // number format.
        if (timeFlag.equals("week")) {
            if (value == 1) {
                return "一";
            } else if (value == 2) {
                return "二";
            } else if (value == 3) {
                return "三";
            } else if (value == 4) {
                return "四";
            } else if (value == 5) {
                return "五";
            } else if (value == 6) {
                return "六";
            } else if (value == 7) {
                return "七";
            }
        }
        return mFormat.format(value);
    }
}

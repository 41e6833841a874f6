/*
 * Formats chart values as a percentage string without scaling them, so 12.345 becomes "12.3%" and
 * 1234.5 becomes "1,234.5%".
 */
package com.fenrivan.followup.view.statistics;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 饼图数值显示为百分比 (保留一位小数)
 */
public class PercentFormatter implements IValueFormatter {
    /**
     * The pattern keeps one decimal and at least one integer digit, so 0.04 gives "0.0%".
     */
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }
}

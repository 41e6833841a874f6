/*
 * Writes axis values as integers by casting, which truncates toward zero: 2.9 gives "2" and -1.5
 * gives "-1".
 */
package com.fenrivan.followup.view.statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class CustomYAxisValueFormatter implements IAxisValueFormatter {

    public CustomYAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "" + (int) value;
    }
}

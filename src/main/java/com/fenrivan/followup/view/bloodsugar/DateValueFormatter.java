/*
 * Labels each chart point with its record's measurement time followed by the plotted value, using
 * the entry's x coordinate as an index into the list.
 */
package com.fenrivan.followup.view.bloodsugar;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class DateValueFormatter implements IValueFormatter {
    private final List<BSData.GlyListBean> list;

    public DateValueFormatter(List<BSData.GlyListBean> list) {
        this.list = list;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // x is truncated to int and must be a valid index; for x 2.0 and value 6.5 the label is
        // item 2's measureTime, a space, then "6.5".
        return list.get((int) entry.getX()).measureTime + " " + value;
    }
}

// Stand-in for MPAndroidChart 3.0 (not served): keeps the data and settings given; draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter valueFormatter;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float granularity = 1f;
    protected Float axisMinimum;
    protected Float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        // Kept unclamped, whereas the library limits the label count to between 2 and 25.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }
}

// Stand-in for MPAndroidChart 3.0 (not served): keeps the data and settings given; draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * This stub has only TOP and BOTTOM; the library also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}

// Stand-in for MPAndroidChart 3.0 (not served): keeps the data and settings given; draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** The view shown for a selected value. */
public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);

    MPPointF getOffset();
}

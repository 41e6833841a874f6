/*
 * Chart marker that shows the highlighted bar's label and count above the touched point. The
 * caller supplies the axis formatter, which turns the entry's x value into the title and is also
 * applied to the y value for the count line.
 */
package com.fenrivan.followup.view.statistics;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DrawableUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class BarMarkerView extends MarkerView {
    private TextView tvTitle, tvCount;
    private IAxisValueFormatter xAxisValueFormatter;

    public BarMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter; //每个界面内容不同所以由调用者传入值

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The same formatter formats both x and y, so its rules also decide how the count is
        // written.
        tvTitle.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null) );
        tvCount.setText("入组人数：" + xAxisValueFormatter.getFormattedValue(e.getY(), null));
        // Rebuilds the background drawable on every refresh, with a 1 dp stroke width converted to
        // pixels.
        setBackgroundDrawable(DrawableUtils.getRadiusDrawableWithPxStroke(getContext() ,
                10, Color.WHITE, DensityUtils.dp2px(getContext() ,1) ,
                Color.parseColor("#42E3F2")));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centered
        // just above the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}

/*
 * Marker popup for a pie chart. When a slice is highlighted, it splits the entry label on '$' into
 * a name, an enrolled count and a stroke colour. It shows the name with the slice value as a
 * percentage and the count, draws a white rounded background stroked 1dp in that colour, and sits
 * centred above the touch point.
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
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class PieMarkerView extends MarkerView {

    private TextView tvTitle, tvCount;

    public PieMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvTitle = findViewById(R.id.tv_title);
        tvCount = findViewById(R.id.tv_count);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // label format: name$count$strokeColor
        String[] split = ((PieEntry) e).getLabel().split("\\$");

        tvTitle.setText(split[0] + "：" + e.getY() + "%");

        tvCount.setText("入组人数：" + split[1]);

        // split[2] is parsed as an int colour, so every label needs at least three '$'-separated
        // parts or indexing and parsing fail.
        setBackgroundDrawable(DrawableUtils.getRadiusDrawableWithPxStroke(getContext(), 10, Color.WHITE,
                DensityUtils.dp2px(getContext(), 1), Integer.parseInt(split[2])));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it is
        // horizontally centred above the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());

    }
}

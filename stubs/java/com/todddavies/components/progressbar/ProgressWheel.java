// Stand-in for ProgressWheel (com.todddavies.components.progressbar, not served): only the members followup calls.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring whose filled arc shows progress in degrees (0-360). */
public class ProgressWheel extends View {
    private int progress = 0;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's ProgressWheel, which reads its bar and rim colors, widths and center
     * text from the XML attributes, this stub ignores those attributes and uses fixed grey and
     * blue 3dp strokes with no text.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(3 * density);
        rimPaint.setColor(Color.parseColor("#DDDDDD"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setColor(Color.parseColor("#3573BB"));
    }

    public int getProgress() {
        return progress;
    }

    /** Progress in degrees, 0-360. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(360, progress));
        postInvalidate();
    }

    /** One degree on; past a full turn it starts again. */
    public void incrementProgress() {
        progress = progress >= 360 ? 0 : progress + 1;
        postInvalidate();
    }

    public void resetCount() {
        progress = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth();
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}

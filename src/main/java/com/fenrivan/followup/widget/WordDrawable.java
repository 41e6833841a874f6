package com.fenrivan.followup.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in art for buttons that show by their image alone: a solid rounded block with the
 * button's word on it. res/drawable files name it: {@code <drawable class="..." word="更多" color="#2F9BF0" />}
 */
public class WordDrawable extends GradientDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String word = "";

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
        // Sizes are in dp. E.g. at density 2 the text is 26 px, the corners 8 px and the height 56
        // px.
        float dp = r.getDisplayMetrics().density;
        word = attrs.getAttributeValue(null, "word");
        paint.setColor(Color.WHITE);
        paint.setTextSize(13 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        // The color attribute must parse as a colour string such as #RRGGBB, or parseColor throws.
        setColor(Color.parseColor(attrs.getAttributeValue(null, "color")));
        setCornerRadius(4 * dp);
        // Intrinsic width is the text plus 6 dp on each side, so the block grows with the word.
        setSize((int) (paint.measureText(word) + 12 * dp), (int) (28 * dp));
    }

    /** Not shared through the resource cache: a copy made from the state would lose the word. */
    @Override
    public ConstantState getConstantState() {
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        // The rounded block is drawn first so the text lands on top of it.
        super.draw(canvas);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically in the
        // bounds.
        canvas.drawText(word, getBounds().exactCenterX(),
                getBounds().exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

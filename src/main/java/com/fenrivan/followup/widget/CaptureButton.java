/*
 * Draws a round capture button (an outer stroked ring, a white filled disc inside it and a
 * progress arc that starts at the top) and animates that arc over a set duration. The constructor
 * reads styled attributes into fields, setPaint turns them into paints, onMeasure sizes the view
 * around the ring, and onDraw paints from the same fields. start() runs a ValueAnimator whose
 * updates write the progress into currentAngle and redraw, while its lifecycle callbacks toggle
 * clickability and notify an OnProgressChangedListener. Most state, the paints included, is
 * static, so every instance shares it.
 */
package com.fenrivan.followup.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.LogUtils;

public class CaptureButton extends View {

    /**
     * Static, and rebuilt by setPaint in every constructor, so the most recently constructed
     * instance's paints are the ones all instances draw with.
     */
    private static Paint defaultCriclePaint;
    private static Paint insideCirclePaint;
    private static Paint progressPaint;
    //default view shape param
    private static int defaultCircleStrokeColor = Color.WHITE;
    private static int defaultCircleStrokeWidth = 20;
    private static int defaultCircleRadius = 200;
    //progress param
    private static int progressColor = Color.parseColor("#3573BB");
    private static int progressWidth = 20;
    //text param
    private static int textColor = Color.BLACK;
    private static float textSize = 30;
    // 进度弧扫过的度数
    private static float currentAngle = 0;

    /**
     * -90 degrees is the 12 o'clock position, because Android measures arc angles from 3 o'clock.
     */
    private static int mStartSweepValue = -90;
    /**
     * Milliseconds; start() runs the animation for this value plus 1000 ms.
     */
    private static long countdownTime = 0;
    private OnProgressChangedListener mListener;

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.mListener = listener;
    }

    public CaptureButton(Context context) {
        this(context, null, 0);
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 8dp converted to pixels for the current density, for example 24 px at density 3;
        // progressWidth copies it so the arc matches the ring unless an attribute overrides it.
        defaultCircleStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, getResources().getDisplayMetrics());
        progressWidth = defaultCircleStrokeWidth;
        //初始化自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownProgress);

        int indexCount = typedArray.getIndexCount();

        // The index count covers only attributes actually set in XML or style, so unset ones keep
        // their current static values, which an earlier instance may have changed.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // The case labels are positions within the R.styleable.CountDownProgress array, not
            // attribute ids, so reordering that declaration changes which case matches; positions
            // not listed are ignored.
            switch (attr) {
                case 0://默认圆的半径
                    defaultCircleRadius = (int) typedArray.getDimension(attr, defaultCircleRadius);
                    break;
                case 2://默认圆角的颜色
                    defaultCircleStrokeColor = typedArray.getColor(attr, defaultCircleStrokeColor);
                    break;
                case 3://默认圆环的宽度
                    defaultCircleStrokeWidth = (int) typedArray.getDimension(attr, defaultCircleStrokeWidth);
                    break;
                case 4://进度弧颜色
                    progressColor = typedArray.getColor(attr, progressColor);
                    break;
                case 5: //进度弧宽度
                    // Falls back to the ring width as it stands at this point in the loop.
                    progressWidth = (int) typedArray.getDimension(attr, defaultCircleStrokeWidth);
                    break;
                case 10://文字的颜色
                    textColor = typedArray.getColor(attr, textColor);
                    break;
                case 11:
                    textSize = (int) typedArray.getDimension(attr, textSize);
                    break;
            }
        }
        // The TypedArray must not be read after recycling.
        typedArray.recycle();
        // Must follow the attribute loop so the paints take the values just read.
        setPaint();
    }

    /**
     * Both stroke paints centre their stroke on the path, which is why onDraw offsets coordinates
     * by half the ring width.
     */
    private void setPaint() {
        //默认圆角的画笔
        defaultCriclePaint = new Paint();
        defaultCriclePaint.setAntiAlias(true);
        defaultCriclePaint.setDither(true);
        defaultCriclePaint.setStyle(Paint.Style.STROKE);//空心
        defaultCriclePaint.setStrokeWidth(defaultCircleStrokeWidth);
        defaultCriclePaint.setColor(defaultCircleStrokeColor);
        //进度弧的画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);//空心
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);
        //内部圆填充的画笔
        insideCirclePaint = new Paint();
        insideCirclePaint.setAntiAlias(true);
        insideCirclePaint.setDither(true);
        insideCirclePaint.setStyle(Paint.Style.FILL);//实心
        insideCirclePaint.setColor(Color.WHITE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // All drawing below is relative to the padding corner; the restore at the end undoes this
        // shift.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        //表示外部圆形边框的半径
        int defaultCirclr = defaultCircleRadius + defaultCircleStrokeWidth / 2;
        //先画外部圆形边框
        canvas.drawCircle(defaultCirclr, defaultCirclr, defaultCircleRadius, defaultCriclePaint);
        //画内部的实心圆
        int insideCircleRadius = defaultCircleRadius - (defaultCircleStrokeWidth / 2 + 1);
        // With radius 200 and ring width 20 the centre is at (210, 210), the ring covers radii 190
        // to 210, and the disc radius is 200 - (10 + 1) = 189, one pixel inside the ring's inner
        // edge.
        canvas.drawCircle(defaultCirclr, defaultCirclr, insideCircleRadius, insideCirclePaint);
        RectF oval = new RectF();

        // The oval is the square around the ring's centre line, 10 to 410 in the example above, so
        // the arc lies on the ring. currentAngle is a fraction from 0 to 1, so the sweep is
        // currentAngle * 360 degrees: 0.25 gives a quarter turn clockwise from the top.
        oval.left = defaultCircleStrokeWidth / 2;
        oval.top = defaultCircleStrokeWidth / 2;

        oval.right = defaultCircleRadius * 2 + defaultCircleStrokeWidth / 2;
        oval.bottom = defaultCircleRadius * 2 + defaultCircleStrokeWidth / 2;

        //开始弧的角度（-90），扫过的角度， 是否画中心，这里画的是圆弧
        canvas.drawArc(oval, (float) mStartSweepValue, currentAngle * 360, false, progressPaint);
        //restore()要放在onDraw()的最后面
        canvas.restore();
    }

    /**
     * @param widthMeasureSpec  宽度的一个测量规格
     * @param heightMeasureSpec 高度的一个测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY (AT_MOST or UNSPECIFIED) is replaced by an exact size that
        // fits the ring, whatever limit the parent gave. For example, zero padding, radius 200 and
        // widths 20 and 24 give 200 * 2 + 24 = 424 px.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int strokeWidth = 0;

        // Uses the wider of the two strokes so that either one fits inside the measured size.
        strokeWidth = Math.max(defaultCircleStrokeWidth, progressWidth);
        if (widthMode != MeasureSpec.EXACTLY) {
            int widthSize = getPaddingLeft() + defaultCircleRadius * 2 + strokeWidth + getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            int heightSize = getPaddingTop() + defaultCircleRadius * 2 + strokeWidth + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private ValueAnimator animator;
    private Animator.AnimatorListener animatorListener;

    //停止计时
    public void stop() {
        // Cancelling a ValueAnimator calls onAnimationCancel and then onAnimationEnd, so stop()
        // also restores clickability and, when a listener is set, calls onFinished. The null check
        // covers stop() before any start().
        if (animator != null) {
            animator.cancel();
        }
    }

    //开始计时，即开始动画
    public void start() {

        // Clicks stay disabled until onAnimationEnd re-enables them.
        setClickable(false);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // For example, setCountdownTime(10000) gives 11000 ms; with the default of 0 the sweep
        // takes 1 second.
        animator.setDuration(countdownTime + 1000);
        animator.setInterpolator(new LinearInterpolator());//表示动画的时间插值器是线性插值器，也就是说整个动画进度是均分的，并非一开始快，后面慢，。
        animator.setRepeatCount(0);//设置重复次数为0
        //添加动画更新监听器，监听动画更新过程，只用这个方法就可以拿到对应的时间百分比，
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The linear animated value runs from 0 to 1 and is stored in the shared
                // currentAngle, which onDraw reads.
                currentAngle = (Float) animation.getAnimatedValue();
                invalidate();//重绘view，这样View就会绘制一次，每次都会划多一点，知道走完所有的动画，这样就变成类我们所看到的一圈一圈的变大
            }
        });

        /*添加动画执行周期监听器，可以监听动画的开始，结束，退出等事件，此处我们要用到结束事件，
        当动画执行完毕时，此处需要让整个按钮能继续点击，同时，
        回调用来执行动画结束后的一些其他UI或者其他方法，所以需要接口回调来向外透露这个状态*/
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setClickable(false);
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setClickable(true);
                if (mListener != null) {
                    // The arc is reset only when a listener is set; without one it stays full
                    // after the animation ends.
                    currentAngle = 0;
                    LogUtils.i(countdownTime + "");
                    mListener.onFinished();
                    invalidate();
                }
            }

            @Override//监听动画的取消事件
            public void onAnimationCancel(Animator animation) {
                LogUtils.i("onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        // Each start() builds a new animator and overwrites the field, so stop() cancels only the
        // most recent one.
        animator.addListener(animatorListener);
        animator.start();
    }

    private void countdownMethod() {
        // Runs for countdownTime + 1000 ms and ticks each second, subtracting 1000 from the shared
        // countdownTime on every tick, which shortens the duration the next start() uses.
        new CountDownTimer(countdownTime + 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownTime = countdownTime - 1000;
                Log.e("time", countdownTime + "");
                invalidate();
            }

            @Override
            public void onFinish() {
                invalidate();
            }
        }.start();
    }

    /**
     * 时长
     *
     * @param countdownTime
     */
    public void setCountdownTime(long countdownTime) {
        // The field is static, so this sets the duration for every instance; it must be called
        // before start(), which reads it.
        this.countdownTime = countdownTime;
    }

    /**
     * onStart is called from onAnimationStart and onFinished from onAnimationEnd, including an end
     * caused by stop().
     */
    public interface OnProgressChangedListener {
        void onStart();

        void onFinished();

    }


}

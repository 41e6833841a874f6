/*
 * Image view that zooms itself between 1x and 3x with a pinch and reports single taps. Every touch
 * event goes first to the scale detector. A lift that ends no pinch and never had a second finger
 * counts as a tap. It goes to the photo listener as fractions of the view size when a drawable is
 * shown, otherwise to the view listener in pixels.
 */
package com.photo.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片；单击时回调点击位置（相对图片的比例）
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private boolean multiTouch;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the range 1 to 3: at scale 2.5 a factor of 1.5 gives 3.75, which is
                // kept at 3.
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        // Setting a listener, even null, makes the view clickable, so performClick below reaches
        // click handling.
        setOnClickListener(null);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Reset at the start of each gesture so an earlier pinch does not block the next tap.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress() && !multiTouch) {
            // The max with 1 avoids dividing by zero before layout; a tap at x 300 on a 600-wide
            // view gives 0.5.
            float x = event.getX() / Math.max(1, getWidth());
            float y = event.getY() / Math.max(1, getHeight());
            if (photoTapListener != null && getDrawable() != null) {
                photoTapListener.onPhotoTap(this, x, y);
            } else if (viewTapListener != null) {
                viewTapListener.onViewTap(this, event.getX(), event.getY());
            }
            performClick();
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}

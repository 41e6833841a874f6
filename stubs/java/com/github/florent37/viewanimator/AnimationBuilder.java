// Stand-in for ViewAnimator (com.github.florent37.viewanimator, not served): only the members followup calls.
package com.github.florent37.viewanimator;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Animates the view's layout width through the given values. */
public class AnimationBuilder {
    private final View view;
    private long duration = 300;
    private float[] widths;

    AnimationBuilder(View view) {
        this.view = view;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder width(float... widths) {
        this.widths = widths;
        return this;
    }

    public ViewAnimator start() {
        if (widths != null && widths.length > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(widths);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp != null) {
                        lp.width = (int) (float) (Float) animation.getAnimatedValue();
                        view.setLayoutParams(lp);
                    }
                }
            });
            animator.start();
        }
        // The returned ViewAnimator is newly made and not tied to the animator above, unlike the
        // library, where start returns the ViewAnimator running it.
        return new ViewAnimator();
    }
}

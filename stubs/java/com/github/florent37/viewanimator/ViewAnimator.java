// Stand-in for ViewAnimator (com.github.florent37.viewanimator, not served): only the members followup calls.
package com.github.florent37.viewanimator;

import android.view.View;

/** Entry point: ViewAnimator.animate(view).duration(ms).width(from, to).start(). */
public class ViewAnimator {

    /**
     * This stub takes one view; the library's animate takes several views as varargs.
     */
    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }
}

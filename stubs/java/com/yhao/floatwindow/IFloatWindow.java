// Stand-in for FloatWindow (com.yhao.floatwindow, not served): only the members followup calls.
package com.yhao.floatwindow;

import android.view.View;

/** A floating window built by FloatWindow.with(..).build(). */
public abstract class IFloatWindow {

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract View getView();
}

// Stand-in for FloatWindow (com.yhao.floatwindow, not served): only the members followup calls.
package com.yhao.floatwindow;

import android.content.Context;
import android.view.View;

/**
 * Keeps one floating window: FloatWindow.with(context).setView(view)...build() creates it,
 * get() returns it (null when there is none), destroy() drops it. Plain stand-in: the window is
 * the given view, shown and hidden through its visibility; it is not put on the system overlay.
 */
public class FloatWindow {
    private static IFloatWindow sWindow;

    private FloatWindow() {
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    public static void destroy() {
        if (sWindow != null) {
            sWindow.hide();
        }
        sWindow = null;
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static class B {
        final Context context;
        View view;
        int width;
        int height;
        int x;
        int y;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        /** Creates the window (hidden until show()); only one exists at a time. */
        public void build() {
            if (sWindow != null) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            sWindow = new SimpleFloatWindow(this);
        }
    }

    private static class SimpleFloatWindow extends IFloatWindow {
        private final B builder;
        private boolean showing;

        SimpleFloatWindow(B builder) {
            this.builder = builder;
            if (builder.view != null) {
                builder.view.setVisibility(View.GONE);
            }
        }

        @Override
        public void show() {
            showing = true;
            if (builder.view != null) {
                builder.view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hide() {
            showing = false;
            if (builder.view != null) {
                builder.view.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return builder.view;
        }
    }
}

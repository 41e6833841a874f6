/*
 * Builds dialogs through a fluent Builder that collects a content view, size, position, gravity,
 * theme and outside-touch behaviour. create() makes the dialog, sets its content and then writes
 * the collected values into the window's layout parameters, so setters only affect dialogs created
 * after them.
 */
package com.fenrivan.followup.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DensityUtils;

import me.nereo.multi_image_selector.utils.ScreenUtils;

/**基本dialog改造
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(); the theme passed in sets the window's
     * base look.
     */
    private CustomDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
    }

    public static final class Builder {
        private Context context;
        private CustomDialog dialog = null;
        private View contentView;
        /**
         * -1 marks gravity and theme as unset; create() then falls back to centre gravity and the
         * dialog style.
         */
        private int gravity = -1;
        private int height;
        private int width;
        private float widthPercentage;
        /**
         * Unlike gravity, x and y are copied to the window even while still -1.
         */
        private int x = -1, y = -1; //定位坐标
        private boolean canceledOnTouchOutside = true;
        private int resStyle= -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View resView) {
            contentView = resView;
            return this;
        }

        public Builder setContentView(int layoutRes) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder heightpx(int val) {
            this.height = val;
            return this;
        }
        public Builder widthpx(int val) {
            this.width = val;
            return this;
        }
        /**
         * A non-zero fraction of the screen width overrides any width set in pixels, dp or a
         * dimension resource.
         */
        public Builder widthPercentage(float val) {
            this.widthPercentage = val;
            return this;
        }

        /**
         * The dp setters convert to pixels at once, using the builder's context.
         */
        public Builder heightdp(int val) {
            this.height = DensityUtils.dp2px(context,val);
            return this;
        }
        public Builder widthdp(int val) {
            this.width = DensityUtils.dp2px(context,val);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            this.height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }
        public Builder widthDimenRes(int dimenRes) {
            this.width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder xpx(int x) {
            this.x = x;
            return this;
        }

        public Builder ypx(int y) {
            this.y = y;
            return this;
        }

        public Builder xdp(int x) {
            this.x = DensityUtils.dp2px(context,x);
            return this;
        }

        public Builder ydp(int y) {
            this.y = DensityUtils.dp2px(context,y);
            return this;
        }

        public Builder style(int resStyle){
            this.resStyle=resStyle;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CustomDialog create() {
            if(resStyle != -1){
                dialog = new CustomDialog(this, resStyle);
            }else {
                dialog = new CustomDialog(this,R.style.dialog);
            }


            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(contentView);

            // Window attributes are changed after setContentView, and the transparent background
            // lets the content view's own shape show.
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setBackgroundDrawableResource(android.R.color.transparent);

            lp.gravity = gravity == -1 ? Gravity.CENTER : gravity;
            lp.x = x;
            lp.y = y;

            // Zero leaves the window's own height or width untouched.
            if (height != 0) {
                lp.height = height;
            }
            if (width != 0) {
                lp.width = width;
            }
            if (widthPercentage != 0) {
                // For example, a 1080 px wide screen and 0.8 give a width of 864 px.
                lp.width = (int)(ScreenUtils.getScreenSize(context).x * widthPercentage);
            }

            win.setAttributes(lp);
            // Each call returns a new dialog without showing it.
            return dialog;
        }
    }
}

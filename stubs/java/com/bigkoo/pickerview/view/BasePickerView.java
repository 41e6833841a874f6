// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): only the members followup calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/** A picker shown as a Dialog at the bottom of the screen; subclasses fill it with wheels. */
public abstract class BasePickerView {
    protected final Context context;
    private final Dialog dialog;
    private final FrameLayout contentContainer;

    protected BasePickerView(Context context) {
        this.context = context;
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The confirm action: hands the current selection to the select listener. */
    public abstract void returnData();

    /** Inflates the app's own layout into the picker and gives it to the listener. */
    protected View inflateCustomLayout(int layoutRes, CustomListener customListener) {
        View view = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
        contentContainer.addView(view);
        if (customListener != null) {
            customListener.customLayout(view);
        }
        return view;
    }

    /** Default layout: a 取消/确定 bar over a row of the given wheels (GONE wheels take no room). */
    protected View buildDefaultLayout(List<WheelView> wheels) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView submit = new TextView(context);
        submit.setText("确定");
        int padding = (int) (12 * density);
        cancel.setPadding(padding, padding, padding, padding);
        submit.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (WheelView wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        contentContainer.addView(root);
        return root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentContainer.findViewById(id);
    }

    /**
     * The dialog in this stub appears and disappears at once, without the slide-in and slide-out
     * animation the library plays on show and dismiss.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

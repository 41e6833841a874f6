/*
 * Bottom sheet offering create, update and cancel for a message template. Create and update are
 * reported to the caller through one listener, while cancel only closes the sheet.
 */
package com.fenrivan.followup.view;

import android.view.View;

import com.fenrivan.followup.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * 群发消息：已选模板时，选择“新建模板”或“更新模板”
 */
public class TemplateBottomDialog extends BaseBottomDialog {
    private OnTextClickListener mListener;

    public void setOnTextClickListener(OnTextClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_template_bottom;
    }

    @Override
    public void bindView(View v) {
        // The clicked view is forwarded, so the listener tells create from update by its id. With
        // no listener set, those taps do nothing and the sheet stays open.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view);
                }
            }
        };
        v.findViewById(R.id.tv_create).setOnClickListener(click);
        v.findViewById(R.id.tv_update).setOnClickListener(click);
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

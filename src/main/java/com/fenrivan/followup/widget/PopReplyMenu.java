/*
 * Popup menu with two clickable rows that share one caller-supplied click listener, sized to its
 * content, transparent and focusable. On dismiss it calls WindowUtil.setBackgroundAlpha on the
 * activity with 0.4 and 1.
 */
package com.fenrivan.followup.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.WindowUtil;

/**
 * 回复消息菜单
 */
public class PopReplyMenu extends PopupWindow {

    private ConstraintLayout layoutSession;  //多人会话
    private ConstraintLayout layoutSaveImage;   //保存图片
    private View mainView;

    public PopReplyMenu(final Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        mainView = LayoutInflater.from(activity).inflate(R.layout.select_dialog_item_material, null);
        layoutSession = (ConstraintLayout) mainView.findViewById(R.id.commit);
        layoutSaveImage = (ConstraintLayout) mainView.findViewById(R.id.collapseActionView);
        // With a null listener the rows get no click handler; otherwise the caller tells them
        // apart by view id.
        if (onClickListener != null) {
            layoutSession.setOnClickListener(onClickListener);
            layoutSaveImage.setOnClickListener(onClickListener);
        }
        // Measuring with unspecified specs gives the content a measured size before the popup is
        // shown.
        mainView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(2131689799);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(activity, 0.4f, 1f);
            }
        });
    }
}

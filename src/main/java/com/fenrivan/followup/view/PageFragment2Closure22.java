package com.fenrivan.followup.view;

import android.widget.PopupWindow;

class PageFragment2Closure22 implements PopupWindow.OnDismissListener {

    final PageFragment2 fragment;

    PageFragment2Closure22(PageFragment2 pageFragment2) {
        fragment = pageFragment2;
    }

    public void onDismiss() {
        PageFragment2.access$1800(fragment, false);
        fragment.ivArrow.animate().rotation(0f);
    }
}

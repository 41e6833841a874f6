/*
 * On popup dismissal, calls access$1800 on the fragment with false and animates ivArrow's rotation
 * back to 0 degrees.
 */
package com.fenrivan.followup.view;

import android.widget.PopupWindow;

class PatientsFragmentClosure22 implements PopupWindow.OnDismissListener {

    final PatientsFragment fragment;

    PatientsFragmentClosure22(PatientsFragment patientsFragment) {
        fragment = patientsFragment;
    }

    public void onDismiss() {
        PatientsFragment.access$1800(fragment, false);
        fragment.ivArrow.animate().rotation(0f);
    }
}

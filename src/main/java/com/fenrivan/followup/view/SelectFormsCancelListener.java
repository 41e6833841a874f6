/*
 * Cancel button handler for the form selection dialog. It cancels the dialog without copying
 * editingFormIds into selectedFormIds, so this handler applies none of those edits.
 */
package com.fenrivan.followup.view;

import android.app.Dialog;
import android.view.View;

class SelectFormsCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final StatisticsFragment fragment;

    SelectFormsCancelListener(StatisticsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}

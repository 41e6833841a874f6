/*
 * Click handler for a checkbox bound to list 1 of the dialog's form data, reached through the
 * adapter's dialog field. Ticking marks only the form at childPosition as checked, and unticking
 * clears it. Other forms keep their state, and the adapter is not refreshed.
 */
package com.fenrivan.followup.view.dialog;

import android.view.View;
import android.widget.CheckBox;

class ChooseFormDialogMyAdapterClosure3 implements android.view.View.OnClickListener {
    final ChooseFormDialog.MyAdapter adapter;
    final CheckBox cbForm;
    final int childPosition;

    ChooseFormDialogMyAdapterClosure3(ChooseFormDialog.MyAdapter adapter, CheckBox cbForm, int childPosition) {
        this.adapter = adapter;
        this.cbForm = cbForm;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        if (cbForm.isChecked()) {
            for (int i = 0; i < adapter.dialog.mListData.get(1).size(); i++) {
                if (i == childPosition) {
                    adapter.dialog.mListData.get(1).get(i).isChecked = true;
                }
            }
        } else {
            adapter.dialog.mListData.get(1).get(childPosition).isChecked = false;
        }
    }
}

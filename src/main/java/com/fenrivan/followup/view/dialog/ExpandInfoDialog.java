/*
 * Multi-select dialog that shows each KeyValueBoolean as a checkable row and writes the choices
 * back into the caller's boolean array when OK is pressed. Row i matches booleans[i]. The array
 * sets the initial checks, is overwritten in place on OK, and is then handed to the listener.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.KeyValueBoolean;

import java.util.List;

/**
 * 扩展信息多选对话框
 */
public class ExpandInfoDialog extends Dialog {
    private final List<KeyValueBoolean> data;
    /**
     * Shared with the caller, not copied, so the caller's array changes even with no listener set.
     * Closing the dialog without OK leaves it untouched.
     */
    private final boolean[] booleans;
    private OnAddClickListener onAddClickListener;

    public ExpandInfoDialog(Activity context, List<KeyValueBoolean> data, boolean[] booleans) {
        super(context);
        this.data = data;
        this.booleans = booleans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expand_info);
        final ListView lvData = (ListView) findViewById(R.id.lv_data);
        lvData.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Row text comes from each element's toString.
        lvData.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, data));
        for (int i = 0; i < booleans.length; i++) {
            lvData.setItemChecked(i, booleans[i]);
        }
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < booleans.length; i++) {
                    booleans[i] = lvData.isItemChecked(i);
                }
                // The dialog is dismissed before the listener runs.
                dismiss();
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(booleans);
                }
            }
        });
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    public interface OnAddClickListener {
        void onClick(boolean[] booleans);
    }
}

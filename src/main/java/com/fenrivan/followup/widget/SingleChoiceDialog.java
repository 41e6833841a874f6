/*
 * Shows a titled list dialog and reports the tapped row's index through the callback, dismissing
 * itself before calling it. All state comes from the three-argument constructor. When the
 * framework recreates the fragment through the empty constructor, items is null, so onCreate stops
 * the fragment from showing and dismisses it before onCreateDialog would read the list.
 */
package com.fenrivan.followup.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenrivan.followup.view.Callback;

import java.util.List;

/**
 * 单选对话框：选中一项后回调其下标
 */
public class SingleChoiceDialog extends DialogFragment {
    private String title;
    private List<String> items;
    private Callback<Integer> callback;

    public SingleChoiceDialog() {
    }

    public SingleChoiceDialog(String title, List<String> items, Callback<Integer> callback) {
        this.title = title;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旋转屏幕等重建时选项和回调已不在: 关掉, 不再显示
        if (items == null) {
            // Turning showsDialog off keeps the fragment from building its dialog, so
            // onCreateDialog never calls items.toArray on null.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (callback != null) {
                            callback.onCallback(which);
                        }
                    }
                })
                .create();
    }
}

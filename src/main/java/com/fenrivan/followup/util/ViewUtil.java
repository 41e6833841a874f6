package com.fenrivan.followup.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.List;

/**
 * 视图工具
 */
public class ViewUtil {

    /**
     * 单选列表对话框：选中的一项写入 textView
     */
    public static void initDialogString(AlertDialog.Builder builder, final List<String> list, final TextView textView, String title) {
        builder.setTitle(title);
        builder.setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list.get(which));
                dialog.dismiss();
            }
        });
    }
}

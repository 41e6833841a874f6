package com.fenrivan.followup.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fenrivan.followup.entity.KeyValue;

import java.util.List;

/**
 * 控件工具
 */
public class ViewUtil {

    /**
     * 单选对话框: 选中项的名称写入textView, id 放在 textView 的 tag (idView 不为空时也写入其文字)
     */
    public static void initDialog(AlertDialog.Builder builder, final List<KeyValue> list, final TextView idView,
                                  final TextView textView, String title) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        builder.setTitle(title);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list.get(which).name);
                textView.setTag(list.get(which).id);
                if (idView != null) {
                    idView.setText(list.get(which).id);
                }
                dialog.dismiss();
            }
        });
    }
}

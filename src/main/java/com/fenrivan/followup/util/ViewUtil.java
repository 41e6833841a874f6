/*
 * TextView helpers for forms. Two of them fill an AlertDialog.Builder with a single-choice list
 * whose pick is written into TextViews. The others set gravity, layout size or measure text width.
 * The dialog helpers only configure the builder; the caller still creates and shows the dialog.
 */
package com.fenrivan.followup.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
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
        // The rows show the names in list order, so the clicked index maps straight back to the
        // same KeyValue.
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        builder.setTitle(title);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list.get(which).name);
                // Keeping the id in the tag lets the chosen item be found later without matching
                // on its displayed name.
                textView.setTag(list.get(which).id);
                if (idView != null) {
                    idView.setText(list.get(which).id);
                }
                dialog.dismiss();
            }
        });
    }

    /** 单行居右, 多行居左 */
    public static void setGravityByLineCount(final TextView textView) {
        // Posting defers the check until after layout. Before layout, getLineCount is 0, so the
        // text would always be aligned right.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setGravity(textView.getLineCount() > 1 ? Gravity.START : Gravity.END);
            }
        });
    }

    /** 标签宽度随内容 */
    public static void setTextViewLinearLayoutParams(TextView textView) {
        // Replaces any existing layout params, including margins and weight, with wrap-content in
        // both directions.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 单选列表对话框：选中的一项写入 textView
     */
    public static void initDialogString(AlertDialog.Builder builder, final List<String> list, final TextView textView, String title) {
        builder.setTitle(title);
        // The clicked index selects the same string that was shown, because the array keeps list
        // order.
        builder.setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list.get(which));
                dialog.dismiss();
            }
        });
    }

    /**
     * 文字按 TextView 的画笔绘制时的宽度
     */
    public static float getTextWidth(TextView textView, String text) {
        // Uses the view's current paint, so font size and typeface match what the view would draw.
        // Padding is not included.
        return textView.getPaint().measureText(text);
    }
}

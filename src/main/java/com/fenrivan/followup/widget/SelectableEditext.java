/*
 * Text field that keeps the context menu's copy and select actions but swallows cut and paste.
 */
package com.fenrivan.followup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可复制但禁止剪切、粘贴的edittext
 *
 */
public class SelectableEditext extends EditText {

    public SelectableEditext(Context context) {
        super(context);
    }

    public SelectableEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /********禁止粘贴 剪切*********/
    @Override
    public boolean onTextContextMenuItem(int id) {
    	 // Returning true reports the action as handled without passing it to EditText, so pasted
    	 // text never arrives and selected text is not removed.
    	 if (id == android.R.id.paste || id == android.R.id.cut) {
             return true;
         }
         return super.onTextContextMenuItem(id);
    }
}

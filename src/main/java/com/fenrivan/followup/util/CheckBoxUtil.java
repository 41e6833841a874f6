/*
 * Three helpers, each of which loads one drawable resource, sizes it to a width-by-width square
 * and sets it as the CheckBox's left compound drawable with the given padding. They differ only in
 * which resource they load.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import com.fenrivan.followup.R;

public class CheckBoxUtil {
	public static void setCheckBox(CheckBox cb, Context context, int width,int padding) {
		Drawable d = context.getResources().getDrawable(R.drawable.dialup_keyboard_left_button_0);
		// setCompoundDrawables uses the drawable's current bounds and shows nothing without them,
		// so the square bounds must be set first.
		d.setBounds(0, 0, width, width);
		cb.setCompoundDrawables(d, null, null, null);
		cb.setCompoundDrawablePadding(padding);
	}
	public static void setCheckBoxFocus(CheckBox cb, Context context, int width,int padding) {
		Drawable d = context.getResources().getDrawable(R.drawable.dialog_load);
		d.setBounds(0, 0, width, width);
		cb.setCompoundDrawables(d, null, null, null);
		cb.setCompoundDrawablePadding(padding);
	}
	public static void setCheckBoxUnselected(CheckBox cb, Context context, int width,int padding) {
		Drawable d = context.getResources().getDrawable(R.drawable.divider_line);
		d.setBounds(0, 0, width, width);
		cb.setCompoundDrawables(d, null, null, null);
		cb.setCompoundDrawablePadding(padding);
	}
}

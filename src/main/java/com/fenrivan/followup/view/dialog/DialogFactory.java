/*
 * Builds Android alert dialogs and shows them at once; the short overload forwards to the full one
 * with no title, fixed confirm and cancel labels, and no listener on the negative button.
 */
package com.fenrivan.followup.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

	public static AlertDialog createAlertDialog(Context context, String msg,
			DialogInterface.OnClickListener positiveClickListener){
		return createAlertDialog(context, null, msg, "确定", positiveClickListener, "取消", null);
	}

	public static AlertDialog createAlertDialog(Context context, String title, String msg, String positiveName, 
			DialogInterface.OnClickListener positiveClickListener,String negativeName,DialogInterface.OnClickListener negativeClickListener){
		// show() both creates and displays the dialog, so the caller receives one that is already
		// on screen.
		return new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(msg)
		.setPositiveButton(positiveName, positiveClickListener)
		.setNegativeButton(negativeName, negativeClickListener)
		.show();
	}
}

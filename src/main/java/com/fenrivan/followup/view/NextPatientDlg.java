/*
 * A full-screen dialog drawn at 90% opacity, with a cancel and a confirm text view. onCreate sets
 * the layout and window alpha, then initView finds the views and wires their clicks. Cancel only
 * closes the dialog; confirm closes it and then calls refreshpriority on the listener given to the
 * constructor.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrivan.followup.R;

public class NextPatientDlg extends Dialog {
	public Activity context;
	public TextView tv_nextpatient;
	public TextView tv_cancel;
	public TextView tv_ok;
	public PriorityListener listener;

	public NextPatientDlg(Activity ctx,PriorityListener Llistener) {
		super(ctx, R.style.Dialog_Fullscreen);
		context = ctx;
		listener=Llistener;
		setOwnerActivity(ctx);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_next_paient);
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		// Alpha runs from 0 (fully transparent) to 1 (opaque), so 0.9 lets a little of the screen
		// behind show through.
		localLayoutParams.alpha = 0.9F;
		getWindow().setAttributes(localLayoutParams);
		initView();
	}
	public interface PriorityListener {
		public void refreshpriority();
	}
	public void initView() {
		tv_nextpatient = (TextView) findViewById(R.id.tv_nextpatient);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
				// Runs after dismiss, and needs the non-null listener passed at construction.
				listener.refreshpriority();
			}
		});
	}
}

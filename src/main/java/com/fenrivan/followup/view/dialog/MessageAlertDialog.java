/*
 * Offers two actions on a message, delete and change its read state, and reports the chosen one to
 * an ItemClickListener before closing. The label of the second action is set once in onCreate from
 * isChangeToRead. The same flag is passed back with the click, so the caller knows which change
 * was offered.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.followup.R;

public class MessageAlertDialog extends Dialog {

	private LinearLayout ll_delete_message;
	private LinearLayout ll_change_status;
	private TextView tv_change_status;
	private Context context;
	private boolean isChangeToRead;
	private ItemClickListener listener;
	/**
	 * The listener is called without a null check in both click handlers, so it must be non-null.
	 */
	public MessageAlertDialog(Context context, boolean isChangeToRead, ItemClickListener listener) {
		super(context);
		this.context = context;
		this.isChangeToRead = isChangeToRead;
		this.listener = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message_alert);
		ll_delete_message = (LinearLayout) findViewById(R.id.ll_delete_message);
		ll_delete_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onItemOneClick();
				MessageAlertDialog.this.dismiss();
			}
		});
		ll_change_status = (LinearLayout) findViewById(R.id.ll_change_status);
		tv_change_status = (TextView) findViewById(R.id.tv_change_status);
		// true offers marking as read, false offers marking as unread.
		if (isChangeToRead){
			tv_change_status.setText("标记为已读");
		} else {
			tv_change_status.setText("标记为未读");
		}
		ll_change_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it sees the dialog still open.
				listener.onItemTwoClick(isChangeToRead);
				MessageAlertDialog.this.dismiss();
			}
		});
	}
	
	public interface ItemClickListener{
		public void onItemOneClick();
		public void onItemTwoClick(boolean isChangeToRead);
	}
}

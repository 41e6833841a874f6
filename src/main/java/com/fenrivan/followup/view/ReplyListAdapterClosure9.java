/*
 * Deferred task that sets the adapter's currentChangedPosition to -1, then re-renders one row's
 * reply text as clickable spans highlighted with the adapter's selectedBackground and a fixed blue
 * colour.
 */
package com.fenrivan.followup.view;

import android.graphics.Color;
import android.widget.TextView;

import com.fenrivan.followup.util.HtmlUtils;

class ReplyListAdapterClosure9 implements Runnable{
	final ReplyListAdapter adapter;
	final TextView textView;
	final int position;
	
	ReplyListAdapterClosure9(ReplyListAdapter adapter, TextView textView, int position) {
		this.adapter = adapter;
		this.textView = textView;
		this.position = position;
	}
	
	@Override
	public void run() {
		ReplyListAdapter.access$202(adapter, -1);
		textView.setText(HtmlUtils.toClickableAndBackgroundSpannableString(ReplyListAdapter.access$300(adapter).get(position).reply_content,
				ReplyListAdapter.access$400(adapter), Color.parseColor("#3573BB")));
	}

}

/*
 * Adapts a caller-owned list of topics into checkable rows and lets the user edit that list in
 * place. Tapping a row flips its isRelated flag between "1" and "0" and redraws, so the check mark
 * always comes from the data. Long-pressing a row asks for confirmation and then calls
 * CsmTopicService on a worker thread to delete the topic. Only a successful reply removes the row;
 * a failed one shows the server message. Because topicList is public and shared by reference, the
 * caller sees every flag change and removal.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 动态布局映射
	private Activity context;
	/**
	 * Shared with the caller by reference. Toggles and deletions made here change the caller's
	 * list too.
	 */
	public List<Topic4Json1.TopicInfo> topicList;

	public TopicListAdapter(Activity context, List<Topic4Json1.TopicInfo> topicList) {
		this.context = context;
		this.topicList = topicList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem or getItemId, so code needing a topic reads
		// topicList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHolder holder = null;
		// Rows are recycled: a new row stores its ViewHolder as a tag, and a reused row gets it
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ruzu_dialog_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}
		holder.checkedTextView.setText(topicList.get(position).topic_name);
		// Only the exact string "1" shows as checked; null or any other value shows unchecked.
		if ("1".equals(topicList.get(position).isRelated)) {
			holder.checkedTextView.setChecked(true);
		} else {
			holder.checkedTextView.setChecked(false);
		}
		// Copied into a final local so the anonymous listener can read it.
		final ViewHolder holder1 = holder;
		holder.checkedTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Flips the data rather than the view. For example, isRelated "1" shows checked, a
				// tap sets "0", and notifyDataSetChanged redraws the row unchecked.
				if (holder1.checkedTextView.isChecked()) {
					topicList.get(position).isRelated = "0";
				} else {
					topicList.get(position).isRelated = "1";
				}

				notifyDataSetChanged();
			}

		});
		holder.checkedTextView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				new AlertDialog.Builder(context).setTitle("是否删除此专题?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Uses the position captured when this row was last bound.
								deleteTopic(topicList.get(position).id, position);
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});

		return convertView;
	}

	public void deleteTopic(final String topicId, final int position) {
		// Shown on the calling thread before the worker starts, and dismissed later on the UI
		// thread.
		DialogUtil.showProgress(context);
		new Thread() {
			BaseBeanMy delResult = null;

			@Override
			public void run() {
				delResult = CsmTopicService.getInstance().delTopic(topicId);
				// The list change and adapter notification are posted back to the UI thread
				// because adapter data must change there.
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();

						if (delResult.success) {
							// Removing by index shifts later rows down by one. The redraw then
							// rebinds their listeners with the new positions.
							topicList.remove(position);
							notifyDataSetChanged();
						} else {
							ToastUtils.showToast(context, delResult.msg, Toast.LENGTH_SHORT);
						}

					}
				});
			}
		}.start();
	}

	class ViewHolder {
		CheckedTextView checkedTextView;

		public ViewHolder(View convertView) {
			checkedTextView = (CheckedTextView) convertView.findViewById(R.id.ctx_topic);
		}
	}
}

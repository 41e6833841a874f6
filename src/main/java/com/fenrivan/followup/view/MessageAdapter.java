/*
 * Binds Message entries to the rows of a SwipeListView. Each row shows the sender, time and
 * content, an unread marker, and a delete button. Inflated rows are reused through a ViewHolder
 * stored in the view's tag. The delete button closes the row's swipe and asks the SwipeListView to
 * dismiss that position.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.message.Message;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<Message> {

	@SuppressWarnings("unused")
	private Context context;// 运行上下文
	private List<Message> mListData; // 消息列表集合
	private SwipeListView mSwipeListView;
	private LayoutInflater mInflater;// 视图容器

	public MessageAdapter(Context context, int textViewResourceId,
			List<Message> list, SwipeListView mSwipeListView) {
		super(context, textViewResourceId, list);
		this.context = context;
		mListData = list;
		mInflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
		this.mSwipeListView = mSwipeListView;
	}

	@Override
	public int getCount() {// 获取总条数
		// The count comes from the list passed to the constructor, so edits to that list show
		// after notifyDataSetChanged.
		return this.mListData.size();
	}

	@Override
	public Message getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reassigned on every getView call and only read within that call.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {// 获取每一行Item的内容
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.message_item, null);
			holder.sys_message_name = (TextView) convertView
					.findViewById(R.id.sys_message_username);
			holder.sys_message_time = (TextView) convertView
					.findViewById(R.id.sys_message_time);
			holder.sys_message_content = (TextView) convertView
					.findViewById(R.id.sys_message_content);
			holder.iv_nored = (ImageView) convertView.findViewById(R.id.iv_nored);
			holder.mBackDelete = (Button) convertView.findViewById(R.id.btn_rows_delete);
			// The holder is stored in the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Message item = mListData.get(position);
		holder.sys_message_name.setText(item.from_user_name);
		holder.sys_message_time.setText(item.time_desc);
		holder.sys_message_content.setText(item.msg_content);
		// Status "N" shows the unread marker. Any other status hides it with INVISIBLE, which
		// keeps its space so the row layout does not shift. status must be non-null here.
		if (item.status.equals("N")) {
			holder.iv_nored.setVisibility(View.VISIBLE);
		} else {
			holder.iv_nored.setVisibility(View.INVISIBLE);
		}
		// The listener is set on every bind because a recycled row would otherwise keep the
		// position it was first bound to.
		holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The open swipe is closed before dismissing that row.
				mSwipeListView.closeAnimate(position);// 关闭layout
				mSwipeListView.dismiss(position);

			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views so getView can rebind recycled rows.
	 */
	public class ViewHolder {// 自定义控件集合
		public TextView sys_message_name;// 发送者用户名
		public TextView sys_message_time;// 最后一条信息时间
		public TextView sys_message_content;// 消息信息
		public ImageView iv_nored;
		public Button mBackDelete;
	}

}

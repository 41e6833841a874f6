/*
 * Renders a two-level list of course types in which each row is a group check box with its child
 * check boxes inflated beneath it. Clicking a child toggles that child and clears every group and
 * every other child. Clicking a group toggles that group and clears every other group and every
 * child, so after any click at most one box in the whole list is checked. Both handlers change the
 * ischecked flags of the shared item list in place and then ask the activity's courseListAdapter
 * to refresh, so rows are redrawn from those flags.
 */
package com.fenrivan.followup.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealingAllGroupItem;
import com.fenrivan.followup.entity.HealingGroupItem;

import java.util.List;

public class CourseListFrAdapter extends BaseAdapter {
	/**
	 * Shared with the click handlers below, which write ischecked on groups and children of this
	 * same list.
	 */
	private List<HealingAllGroupItem> healingAllGroupItems;
	private ReplyListActivity context;
	private LayoutInflater inlater;

	public CourseListFrAdapter(ReplyListActivity context,
			List<HealingAllGroupItem> healingAllGroupItems) {
		this.context = context;
		this.healingAllGroupItems = healingAllGroupItems;
		inlater = LayoutInflater.from(context);
	}

	public int getCount() {
		return healingAllGroupItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A fresh row is inflated on every call and convertView is ignored. Because children are
		// appended with addView, reusing an old row would stack a second set of children under it.
		View view = inlater.inflate(R.layout.course_dialog_item, null);
		CheckedTextView checkedTextView = (CheckedTextView) view
				.findViewById(R.id.ctx_course_type);
		checkedTextView.setText(healingAllGroupItems.get(position).type_name);
		// The tag carries the group id and the child tags carry child ids, so a reader of the
		// views can tell which entry a box stands for.
		checkedTextView.setTag(healingAllGroupItems.get(position).id);
		final LinearLayout ll_course_data_child = (LinearLayout) view
				.findViewById(R.id.ll_course_data_child);
		List<HealingGroupItem> children_type = healingAllGroupItems
				.get(position).children_type;
		// m and n are final copies of the group and child index so the anonymous listeners can
		// compare each list entry against the one that was tapped.
		final int m = position;
		for (int h = 0; h < children_type.size(); h++) {
			final HealingGroupItem hgi = children_type.get(h);
			final int n = h;
			final View v = inlater.inflate(R.layout.course_dialog_item_child,
					null);
			final CheckedTextView vc = (CheckedTextView) v
					.findViewById(R.id.ctx_course_type_child);
			vc.setText(hgi.type_name);
			vc.setTag(hgi.id);
			// The 40 px left padding indents a child under its group's text.
			vc.setPadding(40, 0, 0, 0);
			vc.setChecked(hgi.ischecked);
			vc.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// For example, with group 0 holding children a and b and group 1 holding c,
					// tapping b (m=0, n=1) flips b and sets a, c and both group flags to false.
					for (int i = 0; i < healingAllGroupItems.size(); i++) {
						healingAllGroupItems.get(i).ischecked = false;
						for (int j = 0; j < healingAllGroupItems.get(i).children_type
								.size(); j++) {
							if (i == m && j == n) {
								healingAllGroupItems.get(i).children_type
										.get(j).ischecked = !healingAllGroupItems
										.get(i).children_type.get(j).ischecked;
							} else {
								healingAllGroupItems.get(i).children_type
										.get(j).ischecked = false;
							}
						}
					}
					context.courseListAdapter.notifyDataSetChanged();

				}
			});
			ll_course_data_child.addView(v);
		}
		checkedTextView.setChecked(healingAllGroupItems.get(position).ischecked);
		checkedTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// For example, tapping group 1 flips group 1, sets group 0 to false and clears
				// every child of both groups.
				for (int i = 0; i < healingAllGroupItems.size(); i++) {
					if (i == m) {
						healingAllGroupItems.get(i).ischecked = !healingAllGroupItems
								.get(i).ischecked;
					} else {
						healingAllGroupItems.get(i).ischecked = false;
					}
					for (int j = 0; j < healingAllGroupItems.get(i).children_type
							.size(); j++) {
						healingAllGroupItems.get(i).children_type.get(j).ischecked = false;
					}
				}
				context.courseListAdapter.notifyDataSetChanged();

			}
		});
		return view;
	}
}

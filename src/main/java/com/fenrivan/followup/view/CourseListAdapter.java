/*
 * Lists parent course categories, each row with its child types nested under it, as checkable rows
 * for FindCourseByHealingActivity. Checked state lives in the entities' ischecked fields, not in
 * the views. After any tap at most one entry in the whole tree is checked: tapping an entry
 * toggles it and clears every other parent and child. Each tap refreshes the list through the
 * activity's courseListAdapter field, so that field must hold this adapter for the new state to be
 * drawn.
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

public class CourseListAdapter extends BaseAdapter {
    private FindCourseByHealingActivity context;
    private List<HealingAllGroupItem> healingAllGroupItems;
    private LayoutInflater inlater;

    public CourseListAdapter(FindCourseByHealingActivity context,
                             List<HealingAllGroupItem> healingAllGroupItems) {
        this.context = context;
        this.healingAllGroupItems = healingAllGroupItems;
        inlater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return healingAllGroupItems.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or id is exposed; the checked state is read from the shared list passed in, not
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int m, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is ignored, so child rows are never
        // appended a second time to a reused container.
        View v = inlater.inflate(R.layout.course_dialog_item, null);
        final CheckedTextView ctx = (CheckedTextView) v
                .findViewById(R.id.ctx_course_type);
        ctx.setText(healingAllGroupItems.get(m).type_name);
        // The tag carries the category id, so whoever reads the checked row can get the id from
        // the view.
        ctx.setTag(healingAllGroupItems.get(m).id);
        LinearLayout ll_course_data_child = (LinearLayout) v.findViewById(R.id.ll_course_data_child);

        List<HealingGroupItem> children_type = healingAllGroupItems.get(m).children_type;
        for (int h = 0; h < children_type.size(); h++) {
            final HealingGroupItem hgi = children_type.get(h);
            final int n = h;

            View v2 = inlater.inflate(R.layout.course_dialog_item_child, null);
            final CheckedTextView vc = (CheckedTextView) v2
                    .findViewById(R.id.ctx_course_type_child);
            vc.setText(hgi.type_name);
            vc.setTag(hgi.id);
            // A 40-pixel left padding indents child rows under their parent.
            vc.setPadding(40, 0, 0, 0);
            vc.setChecked(hgi.ischecked);
            vc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears all parents and every child except the tapped one (m, n), which is
                    // toggled; tapping a checked child therefore leaves nothing checked.
                    for (int i = 0; i < healingAllGroupItems.size(); i++) {
                        healingAllGroupItems.get(i).ischecked = false;
                        for (int j = 0; j < healingAllGroupItems.get(i).children_type.size(); j++) {
                            if(i==m&&j==n){
                                healingAllGroupItems.get(i).children_type.get(j).ischecked = !healingAllGroupItems.get(i).children_type.get(j).ischecked;
                            }else {
                                healingAllGroupItems.get(i).children_type.get(j).ischecked = false;
                            }
                        }

                    }
                    // The list is redrawn from the entities, so views rebuilt in getView take
                    // their checked marks from the updated fields.
                    context.courseListAdapter.notifyDataSetChanged();
                }
            });
            ll_course_data_child.addView(v2);
        }
        ctx.setChecked(healingAllGroupItems.get(m).ischecked);
        ctx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles parent m, clears every other parent, and clears all children including
                // m's own, so a parent and a child are never checked together.
                for (int i = 0; i < healingAllGroupItems.size(); i++) {
                    if(i==m){
                        healingAllGroupItems.get(i).ischecked = !healingAllGroupItems.get(i).ischecked;
                    }else {
                        healingAllGroupItems.get(i).ischecked = false;
                    }

                    for (int j = 0; j < healingAllGroupItems.get(i).children_type.size(); j++) {
                        healingAllGroupItems.get(i).children_type.get(j).ischecked = false;

                    }

                }

                context.courseListAdapter.notifyDataSetChanged();
            }
        });
        return v;
    }
}

/*
 * Lets the user tick forms from up to three lists and hands the ticked ones to
 * OnFormChooseListener on confirm. mListData is indexed to a fixed title table: lists 0 and 1
 * allow one tick each, and list 2 allows several. The checkbox handlers write isChecked straight
 * into the GetForm objects. Empty lists are dropped from the expandable view, so group positions
 * stop matching list indexes; the adapter then maps a position to a list by building that group's
 * header and matching its title text back to the table. All groups are expanded on creation and
 * cannot be collapsed.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GetForms4Json.GetForm;

import java.util.ArrayList;
import java.util.List;

public class ChooseFormDialog extends Dialog {

    private Context mContext;
    private OnFormChooseListener mListener;
    /**
     * Shared with the adapter and, through MyAdapter.dialog, with outside click listeners. It must
     * hold at most three lists, since each index is looked up in the three-entry title table.
     */
    List<List<GetForm>> mListData;

    public ChooseFormDialog(Context context, List<List<GetForm>> listData, OnFormChooseListener listener) {
        super(context, R.style.team_dialog);
        mContext = context;
        mListData = listData;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_form);

        // 确定按钮
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every list, including those hidden as empty groups, and collects ticked
                // forms in list order.
                boolean isCheckedOne = false;
                List<GetForm> checkForms = new ArrayList<>();
                for (List<GetForm> forms : mListData) {
                    for (int i = 0; i < forms.size(); i++) {
                        if (forms.get(i).isChecked) {
                            isCheckedOne = true;
                            checkForms.add(forms.get(i));
                        }
                    }
                }
                // With nothing ticked the listener is not called, but the dialog still closes.
                if (mListener != null && isCheckedOne) {
                    mListener.onFormChecked(checkForms);
                }
                dismiss();
            }
        });

        // 取消按钮
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ExpandableListView mExpandableListView = (ExpandableListView) findViewById(R.id.elv_list);
        final BaseExpandableListAdapter mAdapter = new MyAdapter();
        mExpandableListView.setAdapter(mAdapter);
        // 拦截分组点击，使分组保持展开
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group neither collapses nor expands.
                return true;
            }
        });
        // Runs after setAdapter; the count comes from the adapter, so empty lists get no group to
        // expand.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    class MyAdapter extends BaseExpandableListAdapter {

        // 供外部点击监听访问所属对话框
        final ChooseFormDialog dialog = ChooseFormDialog.this;

        /**
         * Title at index i names mListData list i; child lookups match header text against these
         * strings.
         */
        private List<String> titles = new ArrayList<>();

        MyAdapter() {
            titles.add("复查表单 (单选)");
            titles.add("产检表单 (单选)");
            titles.add("其他表单");
        }

        @Override
        public int getGroupCount() {
            // Only non-empty lists count as groups; sizes [0, 3, 2] give 2 groups.
            int groupCount = 0;
            for (List<GetForm> forms : mListData) {
                if (!forms.isEmpty()) {
                    groupCount++;
                }
            }
            return groupCount;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // When some list is empty, the position is resolved through its header title. With
            // sizes [0, 3, 2], position 0 shows title 1 and returns 3.
            if (getGroupCount() != mListData.size()) {
                View view = getGroupView(groupPosition, true, null, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                String title = tvTitle.getText().toString();
                for (int i = 0; i < mListData.size(); i++) {
                    if (title.equals(titles.get(i))) {
                        return mListData.get(i).size();
                    }
                }
                // Reached only if the header title matches none of the table entries.
                return 0;
            }
            return mListData.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_form_group, parent, false);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            // With no empty lists, position and list index coincide.
            if (getGroupCount() == mListData.size()) {
                tv_title.setText(titles.get(groupPosition));
            } else {
                for (int i = 0; i < mListData.size(); i++) {
                    // Position 0 takes the first non-empty list's title. Any other position keeps
                    // overwriting and ends with the last non-empty list's title, so with sizes [2,
                    // 0, 4] position 1 gets title 2.
                    if (groupPosition == 0) {
                        if (mListData.get(i).size() > 0) {
                            tv_title.setText(titles.get(i));
                            break;
                        }
                    } else {
                        if (mListData.get(i).size() > 0) {
                            tv_title.setText(titles.get(i));
                        }
                    }
                }
            }

            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_form_child, parent, false);
            TextView tv_form = (TextView) view.findViewById(R.id.tv_form);
            final CheckBox cb_form = (CheckBox) view.findViewById(R.id.cb_form);

            // Uses the same title lookup as getChildrenCount to find which list (finalI) this row
            // belongs to.
            if (getGroupCount() != mListData.size()) {
                View groupView = getGroupView(groupPosition, true, convertView, parent);
                TextView tvTitle = (TextView) groupView.findViewById(R.id.tv_title);
                String title = tvTitle.getText().toString();
                for (int i = 0; i < mListData.size(); i++) {
                    if (title.equals(titles.get(i))) {
                        tv_form.setText(mListData.get(i).get(childPosition).title);
                        cb_form.setChecked(mListData.get(i).get(childPosition).isChecked);
                        final int finalI = i;
                        cb_form.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Lists 0 and 1 are single choice: ticking a form sets it and
                                // unticks every sibling, while unticking clears only that form.
                                // List 2 just mirrors the checkbox.
                                if (finalI == 0 || finalI == 1) {
                                    if (cb_form.isChecked()) {
                                        for (int j = 0; j < mListData.get(finalI).size(); j++) {
                                            mListData.get(finalI).get(j).isChecked = j == childPosition;
                                        }
                                    } else {
                                        mListData.get(finalI).get(childPosition).isChecked = false;
                                    }
                                } else {
                                    mListData.get(2).get(childPosition).isChecked = cb_form.isChecked();
                                }
                                // Redraws all rows so that unticked siblings show cleared boxes.
                                notifyDataSetChanged();
                            }
                        });
                        return view;
                    }
                }
                return view;
            }
            // No list is empty here, so groupPosition is the list index.
            tv_form.setText(mListData.get(groupPosition).get(childPosition).title);
            cb_form.setChecked(mListData.get(groupPosition).get(childPosition).isChecked);
            cb_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (groupPosition == 0 || groupPosition == 1) {
                        if (cb_form.isChecked()) {
                            for (int j = 0; j < mListData.get(groupPosition).size(); j++) {
                                mListData.get(groupPosition).get(j).isChecked = j == childPosition;
                            }
                        } else {
                            mListData.get(groupPosition).get(childPosition).isChecked = false;
                        }
                    } else {
                        mListData.get(2).get(childPosition).isChecked = cb_form.isChecked();
                    }
                    // Refresh so that siblings cleared by a single-choice tick are redrawn
                    // unticked.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable, so a change comes only through the checkbox click listener.
            return false;
        }
    }

    /**
     * Receives the ticked forms, and is called only when at least one form is ticked.
     */
    public interface OnFormChooseListener {
        /**
         * 确定监听回调
         */
        void onFormChecked(List<GetForm> checkedForms);
    }
}

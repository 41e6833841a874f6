/*
 * Shows a bottom sheet of options for one of three filter text fields and writes the chosen option
 * back into that field. The caller passes the option list and the target TextView; the view's id
 * decides the title and which entity subclass the items are read as. Tapping a row marks it as the
 * only checked item in the caller's list, puts its id in the field's tag and its label in the
 * field's text, then dismisses. The no-argument constructor leaves the list null, and onCreate
 * closes such an instance at once.
 */
package com.fenrivan.followup.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBottomEntity;
import com.fenrivan.followup.entity.BottomForm;
import com.fenrivan.followup.entity.BottomPerson;
import com.fenrivan.followup.entity.BottomTopic;

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Needed because the arguments go through a constructor into fields rather than a Bundle, so they
 * are lost when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class StatisticsBottomDialog extends BaseBottomDialog {

    /**
     * The caller's own list; checked flags are changed in place, so a later dialog given the same
     * list highlights the last choice.
     */
    private List<? extends BaseBottomEntity> mListData;
    /**
     * Receives the selection; its id must be tv_person, tv_form or tv_topic to get a title and a
     * value.
     */
    private TextView mTextView;

    public StatisticsBottomDialog(List<? extends BaseBottomEntity> listData, TextView textView) {
        mListData = listData;
        mTextView = textView;
    }

    /**
     * Used on recreation; both fields stay null.
     */
    public StatisticsBottomDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旋转屏幕等重建时选项和要填的文字框已不在: 关掉, 不再显示
        if (mListData == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_statistics_bottom;
    }

    @Override
    public void bindView(View v) {
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

        ListView lvList = (ListView) v.findViewById(R.id.lv_list);
        lvList.setAdapter(new MyAdapter());
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position maps straight to the list index, because the adapter shows items in
                // list order.
                BaseBottomEntity entity = mListData.get(i);
                // Clears every other flag so only one item is checked; tapping index 2 of 4 leaves
                // index 2 true and 0, 1 and 3 false.
                for (int j = 0; j < mListData.size(); j++) {
                    if (j == i) {
                        mListData.get(j).isChecked = true;
                    } else {
                        mListData.get(j).isChecked = false;
                    }
                }

                int id = mTextView.getId();
                // The cast follows the field id, so the list must hold the matching subclass for
                // that field or the cast throws; any other id leaves the field unchanged but still
                // dismisses.
                switch (id) {
                    case R.id.tv_person:
                        BottomPerson person = (BottomPerson) entity;
                        mTextView.setTag(person.writer);
                        mTextView.setText(person.content);
                        break;
                    case R.id.tv_form:
                        BottomForm form = (BottomForm) entity;
                        mTextView.setTag(form.formId);
                        mTextView.setText(form.formName);
                        break;
                    case R.id.tv_topic:
                        BottomTopic topic = (BottomTopic) entity;
                        mTextView.setTag(topic.topicId);
                        mTextView.setText(topic.topicName);
                        break;
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Any other id keeps the layout's own title text.
        int id = mTextView.getId();
        switch (id) {
            case R.id.tv_person:
                tvTitle.setText("选择表单填写人");
                break;
            case R.id.tv_form:
                tvTitle.setText("选择表单名称");
                break;
            case R.id.tv_topic:
                tvTitle.setText("选择专题");
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated only when there is nothing to recycle, and its holder is kept
            // in the tag so later rows skip the findViewById lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_statistics_bottom, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BaseBottomEntity entity = mListData.get(i);
            // Both branches set a color because a recycled row keeps the color of whatever item it
            // showed before.
            if (entity.isChecked) {
                holder.tvContent.setTextColor(Color.parseColor("#467EBE"));
            } else {
                holder.tvContent.setTextColor(Color.parseColor("#4A4A4A"));
            }

            // Unlike the click handler, the row type is chosen here by instanceof; any entity that
            // is neither a person nor a topic is read as a form.
            if (entity instanceof BottomPerson) {
                BottomPerson person = (BottomPerson) entity;
                holder.tvContent.setText(person.content);
            } else if (entity instanceof BottomTopic) {
                BottomTopic topic = (BottomTopic) entity;
                holder.tvContent.setText(topic.topicName);
            } else {
                BottomForm form = (BottomForm) entity;
                holder.tvContent.setText(form.formName);
            }
            return convertView;
        }
    }


    static class ViewHolder {
        TextView tvContent;

        public ViewHolder(View convertView) {
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        }
    }
}

/*
 * A bottom sheet lists options and writes the chosen one into a TextView supplied by the caller.
 * The constructor takes the option list and that view. bindView puts a ListView adapter over the
 * list. A tap marks only that entry as checked, stores its typeId as the view's tag and its
 * typeName as its text, then dismisses. Every entry must be a BottomType, because both the click
 * handler and the adapter cast to it.
 */
package com.fenrivan.followup.view.blood_pressure;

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

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

@SuppressLint("ValidFragment")
public class BPBottomDialog extends BaseBottomDialog {
    private TextView mTextView;
    private List<? extends BaseBottomEntity> mListData;

    /**
     * The list is kept by reference, so the isChecked flags set on a tap stay in the caller's
     * entities and mark the previous pick if the same list is passed again.
     */
    public BPBottomDialog(List<? extends BaseBottomEntity> listData, TextView textView){
        mListData = listData;
        mTextView = textView;
    }

    /**
     * Both fields stay null here, so onCreate closes the dialog at once.
     */
    public BPBottomDialog() {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseBottomEntity entity = mListData.get(position);
                // Every other flag is cleared so exactly one entry is checked; tapping position 2
                // of 4 leaves only index 2 true.
                for (int i=0; i<mListData.size(); i++) {
                    if (i==position) {
                        mListData.get(i).isChecked = true;
                    } else {
                        mListData.get(i).isChecked = false;
                    }
                }
                BottomType bt = (BottomType) entity;
                // The id goes in the tag and the name in the text, so the target view holds both.
                mTextView.setTag(bt.typeId);
                mTextView.setText(bt.typeName);
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any other view id leaves the title as the layout sets it.
        switch (mTextView.getId()) {
            case R.id.tv_type:
                tvTitle.setText("选择展示类型");
                break;
            case R.id.tv_unit:
                tvTitle.setText("选择日期范畴");
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handler reads mListData by position, so it does not use this null or the 0
            // from getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_statistics_bottom, parent, false);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            BaseBottomEntity entity = mListData.get(position);
            // The checked entry gets the highlight color and every other entry the default text
            // color.
            if (entity.isChecked) {
                tvContent.setTextColor(Color.parseColor("#467EBE"));
            } else {
                tvContent.setTextColor(Color.parseColor("#4A4A4A"));
            }
            BottomType bt = (BottomType) entity;
            tvContent.setText(bt.typeName);
            return view;
        }
    }
}

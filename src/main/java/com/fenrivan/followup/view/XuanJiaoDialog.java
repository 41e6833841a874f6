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
import com.fenrivan.followup.entity.XuanJiao;

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

@SuppressLint("ValidFragment")
public class XuanJiaoDialog extends BaseBottomDialog {

    /**
     * Items shown as rows, in order; a row's position indexes straight into this list in both the
     * adapter and the click handler. It stays null when the no-argument constructor is used.
     */
    private List<XuanJiao> mListData;

    public XuanJiaoDialog(List<XuanJiao> listData) {
        this.mListData = listData;
    }

    /**
     * Used when the framework recreates the fragment; it leaves mListData null, which onCreate
     * checks for.
     */
    public XuanJiaoDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旋转屏幕等重建时选项已不在: 关掉, 不再显示
        if (mListData == null) {
            // Turning off dialog mode before dismissing means no dialog window is shown for a
            // fragment that has no list to bind.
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
        // The list gets an adapter that reads mListData directly, so rows reflect the list as it
        // stands when drawn.
        BaseAdapter adapter = new MyAdapter();
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then builds a link from the chosen item's id and title and
                // hands it to the host activity's send, casting the context to ReplyListActivity.
                dismiss();
                String content = generateContent(mListData.get(position).id, mListData.get(position).title);
                ((ReplyListActivity) getContext()).send(content);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle.setText("宣教表单");
    }

    /**
     * Fills the three %s slots in order: base address, form id, title. For id "7" and title
     * "Diet", the link ends in params[formId]=7 and its text quotes 《Diet》.
     */
    private String generateContent(String id, String title) {
        String content = "<a href=\"%scsm/csmForm/csmFormCtrl?BLHMI=viewEduForm&params[formId]=%s\" target=\"_blank\">点击此处参考我的文章《%s》</a>";
        return String.format(content, "http://203.0.113.10/", id, title);
    }

    /**
     * Caches the row's text view so recycled rows skip another findViewById.
     */
    static class ViewHolder {
        TextView tvContent;

        public ViewHolder(View convertView) {
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder stored in the tag; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_statistics_bottom, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            XuanJiao entity = mListData.get(position);
            // The colour is set on every bind, so recycled rows get it as well.
            holder.tvContent.setTextColor(Color.parseColor("#3573BB"));
            holder.tvContent.setText(entity.title);
            return convertView;
        }
    }
}

/*
 * Shows a bottom dialog listing reply templates by name and copies the tapped template into a
 * given EditText. A template with hyperlinks has its links turned into HTML anchor tags and its
 * newlines into <br>; the result is rendered into the editor, and the raw HTML string is stored as
 * the editor's tag. A template without links is copied as plain text. In both cases the cursor
 * moves to the end and the dialog closes.
 */
package com.fenrivan.followup.view.office;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MessageModel;
import com.fenrivan.followup.entity.ReplyModelHyperlinkListEntity;

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

@SuppressLint("ValidFragment")
public class TemplateDialog extends BaseBottomDialog {
    /**
     * Templates to list. Rows and clicks index into it by position. It is null only when the
     * no-argument constructor was used.
     */
    private List<MessageModel.DataEntity.ReplyListEntity> mListData;
    /**
     * Editor that receives the chosen template. When the template has links, its tag also receives
     * the HTML string.
     */
    private EditText mTextView;

    public TemplateDialog(List<MessageModel.DataEntity.ReplyListEntity> listData, EditText textView) {
        mListData = listData;
        mTextView = textView;
    }

    public TemplateDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旋转屏幕等重建时模板和要填的输入框已不在: 关掉, 不再显示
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

        // The adapter and the click listener both read mListData by position, so the list must be
        // set before the view is bound.
        lvList.setAdapter(new MyAdapter());
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a non-empty link list takes the HTML path. An empty list copies
                // model_content unchanged.
                if (mListData.get(position).csmReplyModelHyperlinkList.size() > 0) {
                    setContent(mListData.get(position), mTextView);
                    // The editor shows rendered text, so the tag keeps the HTML markup that
                    // produced it.
                    mTextView.setTag(getContent(mListData.get(position)));
                } else {
                    mTextView.setText(mListData.get(position).model_content);
                    mTextView.setSelection(mListData.get(position).model_content.length());
                }
                // Either branch closes the dialog after filling the editor.
                dismiss();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTitle.setText("常用模板");
    }

    /**
     * 把模板内容中的超链接转成 html 标签，并把换行符替换成 &lt;br&gt;
     */
    private String getContent(MessageModel.DataEntity.ReplyListEntity replyListEntity) {
        // contentLength shifts each later link's indices by the markup already inserted. It grows
        // only by the length of the anchor wrapper, so indices stay aligned only when
        // hyperlinkName is as long as end minus start. For example, with url "u", the wrapper <a
        // href="u"></a> adds 16, so a following link at start 8 is replaced at 24. Links must come
        // in ascending start order. Non-numeric indices make parseInt throw.
        int contentLength = 0;
        String content = replyListEntity.model_content;
        StringBuilder sb = new StringBuilder(content);
        List<ReplyModelHyperlinkListEntity> csmReplyModelHyperlinkList = replyListEntity.csmReplyModelHyperlinkList;
        if (null != csmReplyModelHyperlinkList && !csmReplyModelHyperlinkList.isEmpty()) {
            for (int j = 0; j < csmReplyModelHyperlinkList.size(); j++) {
                //超链接的文字在文本中的起始位置
                int start = Integer.parseInt((csmReplyModelHyperlinkList.get(j).startIndex));
                //超链接的文字的结束位置
                int end = Integer.parseInt(csmReplyModelHyperlinkList.get(j).endIndex);
                //字符插入
                sb.replace(contentLength + start, contentLength + end, "<a href=\"" + csmReplyModelHyperlinkList.get(j).hyperlinkUrl + "\">" + csmReplyModelHyperlinkList.get(j).hyperlinkName + "</a>");
                //增加长度（每次插入字符需要记录总长度）
                contentLength += ("<a href=\"" + csmReplyModelHyperlinkList.get(j).hyperlinkUrl + "\"></a>").length();
            }
        }
        // Newlines are replaced after all the links are inserted, so the link indices still count
        // single newline characters.
        String content1 = sb.toString().replaceAll("\\n", "<br>");
        return content1;
    }


    /**
     * 把模板内容中的超链接转成 html 标签后显示到输入框，光标移到末尾
     */
    private void setContent(MessageModel.DataEntity.ReplyListEntity replyListEntity, EditText etContent) {
        // Builds the same HTML as getContent, then renders it instead of returning it.
        int contentLength = 0;
        String content = replyListEntity.model_content;
        StringBuilder sb = new StringBuilder(content);
        List<ReplyModelHyperlinkListEntity> csmReplyModelHyperlinkList = replyListEntity.csmReplyModelHyperlinkList;
        if (null != csmReplyModelHyperlinkList && !csmReplyModelHyperlinkList.isEmpty()) {
            for (int j = 0; j < csmReplyModelHyperlinkList.size(); j++) {
                //超链接的文字在文本中的起始位置
                int start = Integer.parseInt((csmReplyModelHyperlinkList.get(j).startIndex));
                //超链接的文字的结束位置
                int end = Integer.parseInt(csmReplyModelHyperlinkList.get(j).endIndex);
                //字符插入
                sb.replace(contentLength + start, contentLength + end, "<a href=\"" + csmReplyModelHyperlinkList.get(j).hyperlinkUrl + "\">" + csmReplyModelHyperlinkList.get(j).hyperlinkName + "</a>");
                //增加长度（每次插入字符需要记录总长度）
                contentLength += ("<a href=\"" + csmReplyModelHyperlinkList.get(j).hyperlinkUrl + "\"></a>").length();
            }
        }
        String content1 = sb.toString().replaceAll("\\n", "<br>");

        // Html.fromHtml turns the anchors into link spans and each <br> into a line break.
        etContent.setText(Html.fromHtml(content1));
        // Places the cursor after the rendered text, which is shorter than the HTML source.
        etContent.setSelection(etContent.getText().length());
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per template.
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            // Nothing reads items through the adapter, because the click handler takes the
            // template from mListData directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflates a row only when there is no recycled view. A recycled view reuses the
                // holder stored in its tag.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_statistics_bottom, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MessageModel.DataEntity.ReplyListEntity replyListEntity = mListData.get(position);


            // Every row name is drawn in the same fixed blue.
            viewHolder.tvContent.setTextColor(Color.parseColor("#3573BB"));
            viewHolder.tvContent.setText(replyListEntity.model_name);

            return convertView;
        }

    }

    /**
     * Caches the row's text view so that recycled rows skip the findViewById call.
     */
    static class ViewHolder {
        TextView tvContent;

        public ViewHolder(View convertView) {
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);

        }
    }
}

/*
 * Item click handler for the topic grid. It compares the fragment's formType with the clicked
 * topic's own form type. When the click passes, it records the position, copies selectedFormIds
 * into editingFormIds as a working copy, and opens the form selection dialog for that topic's id.
 * Clicks that fail the check do nothing.
 */
package com.fenrivan.followup.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.followup.entity.statistics.CompletionTopic;
import com.fenrivan.followup.util.ToastUtils;

class CompletionTopicClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CompletionTopicsAction parent;

    CompletionTopicClickListener(CompletionTopicsAction parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null or empty formType shows a toast and opens nothing.
        if (TextUtils.isEmpty(this.parent.fragment.formType)) {
            ToastUtils.showToast(this.parent.fragment.mContext, "请选择表单类型！", Toast.LENGTH_SHORT);
        } else if (this.parent.fragment.formType.equals("1")) {
            if (!((CompletionTopic) adapter.getItem(position)).getFormType().equals("2")) {
                this.parent.fragment.topicPosition = position;
                this.parent.fragment.editingFormIds.clear();
                this.parent.fragment.editingFormIds.addAll(this.parent.fragment.selectedFormIds);
                CompletionTopic completionTopic = (CompletionTopic) adapter.getItem(position);
                this.parent.fragment.showSelectFormsDialog(completionTopic.getTopicId());
            }
        } else if (!this.parent.fragment.formType.equals("2")) {
            this.parent.fragment.topicPosition = position;
            this.parent.fragment.editingFormIds.clear();
            this.parent.fragment.editingFormIds.addAll(this.parent.fragment.selectedFormIds);
            CompletionTopic completionTopic = (CompletionTopic) adapter.getItem(position);
            this.parent.fragment.showSelectFormsDialog(completionTopic.getTopicId());
        } else if (!((CompletionTopic) adapter.getItem(position)).getFormType().equals("1")) {
            this.parent.fragment.topicPosition = position;
            this.parent.fragment.editingFormIds.clear();
            this.parent.fragment.editingFormIds.addAll(this.parent.fragment.selectedFormIds);
            CompletionTopic completionTopic = (CompletionTopic) adapter.getItem(position);
            this.parent.fragment.showSelectFormsDialog(completionTopic.getTopicId());
        }
    }
}

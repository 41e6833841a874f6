/*
 * Binds a two-level completion-rate list: topic header rows (view type 0) and form rows under them
 * (view type 1). Each item is cast to the bean type that matches its view type, so the data list
 * must pair each type number with the right bean class. On form rows, tapping the underlined
 * finished or unfinished count opens FormListCompletionActivity with the matching plan ids and
 * both counts.
 */
package com.fenrivan.followup.view.statistics;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.statistics.CompletionRateResult;
import com.fenrivan.followup.entity.statistics.FormNumCompletion;
import com.fenrivan.followup.util.LogUtils;

import java.util.List;

public class CompletionRateResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public CompletionRateResultAdapter(List<MultiItemEntity> data) {
        super(data);
        // Registers each view type number with its layout; it must match the value each item
        // returns as its item type.
        addItemType(0, R.layout.item_completion_topic);
        addItemType(1, R.layout.item_completion_form);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                CompletionRateResult.AllTopicStatisticsResultsBean allTopicStatisticsResultsBean = (CompletionRateResult.AllTopicStatisticsResultsBean) item;
                holder.setText(R.id.tv_title, allTopicStatisticsResultsBean.getTopicName());
                break;
            case 1:
                CompletionRateResult.AllTopicStatisticsResultsBean.StatisticsResultsUnderATopicBean statisticsResultsUnderATopicBean = (CompletionRateResult.AllTopicStatisticsResultsBean.StatisticsResultsUnderATopicBean) item;
                holder.setText(R.id.tv_title, statisticsResultsUnderATopicBean.getFormTitle());
                holder.setText(R.id.tv_all_plans, statisticsResultsUnderATopicBean.getAllPlansNum());
                holder.setText(R.id.tv_finished_plans, Html.fromHtml("<u>" + statisticsResultsUnderATopicBean.getFinishedPlansNum() + "</u>"));
                holder.setText(R.id.tv_unfinished_plans, Html.fromHtml("<u>" + statisticsResultsUnderATopicBean.getUnFinishedPlansNum() + "</u>"));
                holder.setText(R.id.tv_rate, statisticsResultsUnderATopicBean.getCompletionRate());
                // The last form row in a group hides the icon entirely, and every other row shows
                // it again, because recycled views may still carry the hidden state.
                if (statisticsResultsUnderATopicBean.isLast())
                    holder.setGone(R.id.iv_icon, false);
                else holder.setVisible(R.id.iv_icon, true);
                // Listeners are set again on every bind, so a recycled row always opens the bean
                // it currently shows.
                holder.getView(R.id.tv_unfinished_plans).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toFormList("0", statisticsResultsUnderATopicBean);
                    }
                });
                holder.getView(R.id.tv_finished_plans).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toFormList("1", statisticsResultsUnderATopicBean);
                    }
                });
                break;
        }
    }

    //"1" ====完成， "0" ===未完成
    private void toFormList(String flag, CompletionRateResult.AllTopicStatisticsResultsBean.StatisticsResultsUnderATopicBean statisticsResultsUnderATopicBean) {
        try{
            FormNumCompletion formNumCompletion = new FormNumCompletion();
            formNumCompletion.flag = flag;
            if (flag.equals("1")) {
                formNumCompletion.planIds = statisticsResultsUnderATopicBean.getFinishedPlanIds();
                if (Integer.parseInt(statisticsResultsUnderATopicBean.getFinishedPlansNum()) < 1) {
                    return;
                }
            } else if (flag.equals("0")) {
                formNumCompletion.planIds = statisticsResultsUnderATopicBean.getUnFinishedPlanIds();
                if (Integer.parseInt(statisticsResultsUnderATopicBean.getUnFinishedPlansNum()) < 1) {
                    return;
                }
            }
            // Both counts are passed whatever the flag, so the next screen can show either total.
            formNumCompletion.doneNum = statisticsResultsUnderATopicBean.getFinishedPlansNum();
            formNumCompletion.undoneNum = statisticsResultsUnderATopicBean.getUnFinishedPlansNum();
            Intent intent = new Intent(mContext, FormListCompletionActivity.class);
            intent.putExtra("params", formNumCompletion);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("捕捉异常" + e);
        }

    }
}

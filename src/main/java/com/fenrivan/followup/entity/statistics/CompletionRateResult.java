/*
 * Carries completion statistics in two layers: sum holds totals across everything, and
 * allTopicStatisticsResults holds one entry per topic, each listing per-form rows. The topic and
 * form types double as list items for the adapter library: a topic is an expandable header of item
 * type 0 and a form row is a child of item type 1. Every count and rate is kept as text exactly as
 * received, so any arithmetic or sorting needs parsing first.
 */
package com.fenrivan.followup.entity.statistics;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CompletionRateResult {
    /**
     * sum : {"allPlansNum":"1.0","finishedPlansNum":"0.0","completionRate":"0.0%","notFinishedPlansNum":"1.0"}
     * allTopicStatisticsResults : [{"fileNum":"1","topicId":"","topicName":"未分组","completionRate":"0.0%","finishedPlanNum":"0.0","statisticsResultsUnderATopic":[{"formId":"fm_mContAI5JqJZ9IWiB_qO","formTitle":"测试表单","allPlansNum":"1.0","finishedPlansNum":"0.0","completionRate":"0.0%","notFinishedPlansNum":"1.0"}]}]
     */

    private SumBean sum;
    /**
     * May be null when nothing has set it, so check before iterating over the topic entries.
     */
    private List<AllTopicStatisticsResultsBean> allTopicStatisticsResults;

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    public List<AllTopicStatisticsResultsBean> getAllTopicStatisticsResults() {
        return allTopicStatisticsResults;
    }

    public void setAllTopicStatisticsResults(List<AllTopicStatisticsResultsBean> allTopicStatisticsResults) {
        this.allTopicStatisticsResults = allTopicStatisticsResults;
    }

    /**
     * Totals across all topics. The rate arrives precomputed: in the sample, 0.0 finished of 1.0
     * plans comes with 0.0%, and nothing here recalculates it from the counts.
     */
    public static class SumBean {
        /**
         * allPlansNum : 1.0
         * finishedPlansNum : 0.0
         * completionRate : 0.0%
         * unFinishedPlansNum : 1.0
         * finishedPlanIds;表单id
         */

        private String allPlansNum;
        /**
         * Counts come with a decimal part, such as 1.0, so Integer.parseInt would throw
         * NumberFormatException on them while Double.parseDouble reads them.
         */
        private String finishedPlansNum;
        /**
         * Includes the percent sign, as in 0.0%, which has to be stripped before the value can be
         * parsed as a number.
         */
        private String completionRate;
        private String unFinishedPlansNum;
        /**
         * Id lists for the finished and unfinished sides; like every field here they stay null
         * unless set.
         */
        private List<String> finishedPlanIds;
        private List<String> unFinishedPlanIds;

        public List<String> getFinishedPlanIds() {
            return finishedPlanIds;
        }

        public void setFinishedPlanIds(List<String> finishedPlanIds) {
            this.finishedPlanIds = finishedPlanIds;
        }

        public List<String> getUnFinishedPlanIds() {
            return unFinishedPlanIds;
        }

        public void setUnFinishedPlanIds(List<String> unFinishedPlanIds) {
            this.unFinishedPlanIds = unFinishedPlanIds;
        }

        public String getAllPlansNum() {
            return allPlansNum;
        }

        public void setAllPlansNum(String allPlansNum) {
            this.allPlansNum = allPlansNum;
        }

        public String getFinishedPlansNum() {
            return finishedPlansNum;
        }

        public void setFinishedPlansNum(String finishedPlansNum) {
            this.finishedPlansNum = finishedPlansNum;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }

        public String getUnFinishedPlansNum() {
            return unFinishedPlansNum;
        }

        public void setUnFinishedPlansNum(String unFinishedPlansNum) {
            this.unFinishedPlansNum = unFinishedPlansNum;
        }
    }

    /**
     * One topic group. Extending AbstractExpandableItem gives it the expand state and sub-item
     * list that the adapter library reads, but statisticsResultsUnderATopic is a separate field;
     * nothing here copies it into the base class's sub-items, so form rows appear as children only
     * after a caller does that.
     */
    public static class AllTopicStatisticsResultsBean extends AbstractExpandableItem<AllTopicStatisticsResultsBean.StatisticsResultsUnderATopicBean> implements MultiItemEntity {
        /**
         * fileNum : 1
         * topicId :
         * topicName : 未分组
         * completionRate : 0.0%
         * finishedPlanNum : 0.0
         * statisticsResultsUnderATopic : [{"formId":"fm_mContAI5JqJZ9IWiB_qO","formTitle":"测试表单","allPlansNum":"1.0","finishedPlansNum":"0.0","completionRate":"0.0%","notFinishedPlansNum":"1.0"}]
         */

        private String topicId;
        private String topicName;
        /**
         * Form rows for this topic; the sample shows one row per form, each with its own counts
         * and rate.
         */
        private List<StatisticsResultsUnderATopicBean> statisticsResultsUnderATopic;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }


        public List<StatisticsResultsUnderATopicBean> getStatisticsResultsUnderATopic() {
            return statisticsResultsUnderATopic;
        }

        public void setStatisticsResultsUnderATopic(List<StatisticsResultsUnderATopicBean> statisticsResultsUnderATopic) {
            this.statisticsResultsUnderATopic = statisticsResultsUnderATopic;
        }

        /**
         * Type 0 marks a topic header and form rows return 1; a multi-type adapter picks the
         * layout from this value, so both numbers must stay in step with the layouts it registers.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 puts topics at the top of the expandable hierarchy, above their form rows.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * One form's counts within a topic. It implements only MultiItemEntity, not an expandable
         * type, so the adapter treats it as a leaf row.
         */
        public static class StatisticsResultsUnderATopicBean implements MultiItemEntity {
            /**
             * formId : fm_mContAI5JqJZ9IWiB_qO
             * formTitle : 测试表单
             * allPlansNum : 1.0
             * finishedPlansNum : 0.0
             * completionRate : 0.0%
             * notFinishedPlansNum : 1.0
             * finishedPlanIds;表单id
             */

            private String formId;
            private String formTitle;
            /**
             * Same text format as the totals: counts like 1.0 need a floating-point parse and the
             * rate carries a percent sign.
             */
            private String allPlansNum;
            private String finishedPlansNum;
            private String completionRate;

            private String unFinishedPlansNum;
            private List<String> finishedPlanIds;
            private List<String> unFinishedPlanIds;
            /**
             * Client-side flag absent from the sample payload; it stays false after parsing until
             * setLast sets it.
             */
            private boolean isLast;

            public boolean isLast() {
                return isLast;
            }

            public void setLast(boolean last) {
                isLast = last;
            }

            public String getFormId() {
                return formId;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public String getFormTitle() {
                return formTitle;
            }

            public void setFormTitle(String formTitle) {
                this.formTitle = formTitle;
            }

            public String getAllPlansNum() {
                return allPlansNum;
            }

            public void setAllPlansNum(String allPlansNum) {
                this.allPlansNum = allPlansNum;
            }

            public String getFinishedPlansNum() {
                return finishedPlansNum;
            }

            public void setFinishedPlansNum(String finishedPlansNum) {
                this.finishedPlansNum = finishedPlansNum;
            }

            public String getCompletionRate() {
                return completionRate;
            }

            public void setCompletionRate(String completionRate) {
                this.completionRate = completionRate;
            }

            public String getUnFinishedPlansNum() {
                return unFinishedPlansNum;
            }

            public void setUnFinishedPlansNum(String unFinishedPlansNum) {
                this.unFinishedPlansNum = unFinishedPlansNum;
            }

            public List<String> getUnFinishedPlanIds() {
                return unFinishedPlanIds;
            }

            public void setUnFinishedPlanIds(List<String> unFinishedPlanIds) {
                this.unFinishedPlanIds = unFinishedPlanIds;
            }

            public List<String> getFinishedPlanIds() {
                return finishedPlanIds;
            }

            public void setFinishedPlanIds(List<String> finishedPlanIds) {
                this.finishedPlanIds = finishedPlanIds;
            }

            /**
             * Type 1 separates form rows from the type 0 topic headers.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }

}

/*
 * Selectable topic for completion-rate statistics. formType tells which form lists the topic
 * offers, and checked, toggled through setChecked, is the only field that can change after
 * loading.
 */
package com.fenrivan.followup.entity.statistics;

/**
 * 完成率统计 可选专题
 */
public class CompletionTopic {

    private String topicId;
    private String topicName;
    /**
     * 专题下的表单类型 "0" 随访和宣教都有 "1" 只有随访表单 "2" 只有宣教表单
     */
    private String formType;
    private boolean checked;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getFormType() {
        return formType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

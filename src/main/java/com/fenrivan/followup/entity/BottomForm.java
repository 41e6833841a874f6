/*
 * Form option for the multi-select bottom sheet; the constructor takes the form ID first, then the
 * name, and the checked flag comes from BaseBottomEntity.
 */
package com.fenrivan.followup.entity;

/**
 * 表单bottomsheet类，用于多选。
 */

public class BottomForm extends BaseBottomEntity{
    public BottomForm(String formId ,String formName) {
        this.formId = formId;
        this.formName = formName;
    }
    public String formId;
    public String formName;
}

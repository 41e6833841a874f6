/*
 * Lists the forms that can be selected under a topic for completion-rate statistics, split into
 * follow-up forms and mission forms. TitleBean reports item type 0 and FormsBean reports item type
 * 1, and both implement MultiItemEntity. A single list can therefore mix section headers with form
 * rows, and a multi-type adapter picks each row's layout from its type.
 */
package com.fenrivan.followup.entity.statistics;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 完成率统计 专题下的可选表单 (随访表单, 宣教表单)
 */
public class CompletionForm {

    private List<FormsBean> followUpForms;
    private List<FormsBean> missionForms;

    public List<FormsBean> getFollowUpForms() {
        return followUpForms;
    }

    public List<FormsBean> getMissionForms() {
        return missionForms;
    }

    /**
     * 表单类型标题 (随访表单 / 宣教表单)
     */
    public static class TitleBean implements MultiItemEntity {
        private String title;

        public TitleBean(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static class FormsBean implements MultiItemEntity {
        private String formId;
        private String formTitle;
        /**
         * Selection state of the form row; it is the only FormsBean field that has a setter.
         */
        private boolean checked;

        public String getFormId() {
            return formId;
        }

        public String getFormTitle() {
            return formTitle;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}

/*
 * Request body for saving a course event: ids, a status flag, the event text and dates, and a list
 * of form groups, each holding a type and its form ids. The outer toString shows only content,
 * createDate and typeForms.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @Description 添加授权以及设置课程
 * @FileName com.fenrivan.followup.entity.SaveCourseForm
 */

public class SaveCourseForm {
    public String uuid;
    public String createId;
    /**
     * 状态标记：0产生，1修改，2删除
     */
    public String disabled;


    public String healingId;
    public String name;
    /**
     * Each element groups form ids under one type; the list is null until assigned.
     */
    public List<TypeFormsEntity> typeForms;
    public String content;
    public String createDate;
    public String happeningDate;//病程日期


    public static class TypeFormsEntity {
        public List<String> formIds;
        public String typeName;
        public String typeId;

        @Override
        public String toString() {
            return "TypeFormsEntity{" +
                    "formIds=" + formIds +
                    "typeName=" + typeName +
                    ", typeId='" + typeId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SaveCourseForm{" +
                "content='" + content + '\'' +
                ", createDate='" + createDate + '\'' +
                ", typeForms=" + typeForms +
                '}';
    }
}

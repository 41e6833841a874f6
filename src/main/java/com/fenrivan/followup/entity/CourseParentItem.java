/*
 * Top-level row of an expandable course list that holds a title, with its child course entries
 * kept by AbstractExpandableItem; type and level are fixed at 0 for every parent.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 病程列表的一级条目：一个日期下的病程
 */
public class CourseParentItem extends AbstractExpandableItem<CourseList4Json.DataBean.DcBean.DcListBean> implements MultiItemEntity {
    public String title;

    public CourseParentItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

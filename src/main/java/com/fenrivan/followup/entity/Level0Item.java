/*
 * Top-level row of an expandable list whose children are PatientInfoOfMassMessage entries, with a
 * title, a count and a checked flag.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群发中的专题组（一级列表），子项为患者
 */
public class Level0Item extends AbstractExpandableItem<PatientInfoOfMassMessage> implements MultiItemEntity {

    /**
     * 专题组名称
     */
    public String title;

    /**
     * 患者人数
     */
    public int count;

    public boolean isChecked = false;

    public Level0Item(String title, int count) {
        this.title = title;
        this.count = count;
    }

    /**
     * Item type and level are both 0, which marks this as the top tier for a multi-type,
     * expandable adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

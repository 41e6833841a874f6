/*
 * Patient row for bulk messaging with dossier id, name, user id, phone and a selection flag.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Describe: 群发中的患者实体类
 */
public class PatientInfoOfMassMessage implements Serializable , MultiItemEntity {

    /**
     * 就诊人主键
     */
    public String dossier_id;

    /**
     * 患者姓名
     */
    public String name;

    /**
     * 用户ID
     */
    public String user_id;

    /**
     * 电话号码
     */
    public String telephone;

    public boolean isChecked = false;

    /**
     * Fixed type 1 gives every patient row the same view type in a BaseRecyclerViewAdapterHelper
     * list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}

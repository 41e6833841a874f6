/*
 * Response for adding a dossier: a success flag and message, a status string, and data carrying
 * the new dossier ID, follow-up ID and consultation-finished flag.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class AddDossierNew implements Serializable {

    public AddDossierNew() {
    }

    /**
     * Lets a caller build a result locally, such as a failure with a message, while data and
     * status stay null.
     */
    public AddDossierNew(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
    public boolean success;//是否成功标志 true成功 false失败
    public String msg;//成功或失败提示信息
    public DataEntity data;//数据
    public String status;

    /**
     * Inner non-static class, so each instance belongs to an enclosing AddDossierNew.
     */
    public class DataEntity {
        public String dossierId;//档案id
        public String healingId;//随访id
        public String finishCsmFlag;//完成咨询标志

    }
}

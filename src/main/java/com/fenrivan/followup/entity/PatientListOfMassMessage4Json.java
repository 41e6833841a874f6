/*
 * Response for bulk messaging whose data lists topic groups, each naming its owner and team and
 * holding its patients.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 群发中返回的数据
 */
public class PatientListOfMassMessage4Json extends BaseBeanMy {

    public PatientListOfMassMessage4Json(boolean success, String msg) {
        super(success, msg);
    }

    public List<PatientListData> data;

    public class PatientListData {

        public String id;

        /**
         * 医生主键
         */
        public String owner;

        /**
         * 专题组名称
         */
        public String topic_name;

        /**
         * 专题主键
         */
        public String team_id;

        /**
         * 患者列表信息
         */
        public List<PatientInfoOfMassMessage> dossierList;
        /**
         * Group-level UI flag, false until set.
         */
        public boolean flagTop= false;
    }
}

/*
 * Response carrying one patient's basic record in data, with every field a snake_case string,
 * including optional ones such as contact, nation, qq and last_menst_date.
 */
package com.fenrivan.followup.entity;

public class PatientBasicInfo4Json extends BaseBeanMy {
    /**
     * Versions Java serialization only if BaseBeanMy is Serializable; otherwise this field has no
     * effect.
     */
    private static final long serialVersionUID = 1L;

    public PatientBasicData data;

    public PatientBasicInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * PatientBasicInfo4Json.
     */
    public class PatientBasicData {
        public String doctor_id;
        public String native_place;
        public String degree;
        public String team_id;
        public String dossier_id;
        public String name;
        public String work;
        public String user_id;
        public String contact;
        public String contact_tel;
        public String telephone;
        public String disabled;
        public String contact_rel;
        public String emphase;
        public String daily_hospital;
        public String nation;
        public String last_menst_date;
        public String id;
        public String country;
        public String daily_doctor;
        public String marryed;
        public String qq;
        public String gender;
        public String email;
        public String create_id;
        public String age;
        public String address;
        public String birth_date;
        public String reg_no;
        public String card_no;
        public String showEmphaseOrNot;//1表示不显示，0 表示显示
        public String dossier_other_info;//扩展字段的内容

    }
}

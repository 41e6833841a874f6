/*
 * Response whose data holds one int for each patient field name, many of them matching
 * PatientBasicInfo4Json's fields, plus three strings ending in _name.
 */
package com.fenrivan.followup.entity;

public class PatientBasicTemplate4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;

    public PatientBasic data;

    public PatientBasicTemplate4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * An int field defaults to 0 when its key is absent, so a missing field reads the same as an
     * explicit 0.
     */
    public class PatientBasic {

        public int work;
        public int default_group;
        public int country;
        /**
         * Strings among the int flags; each _name string shares its stem with an int field, as
         * reg_no_name does with reg_no.
         */
        public String reg_no_name;
        public int nation;
        public int in_hos_date;
        public int address;
        public int contact_rel;
        public int degree;
        public String healing_other_info_name;
        public int daily_hospital;
        public int dossier_other_info;
        public int daily_doctor;
        public int summary;
        public int childbirth_date;
        public int email;
        public int in_hos_no;
        public int qq;
        public int reg_no;
        public int healingcard_no;
        public int birth_date;
        public int gender;
        public int wristband_no;
        public int marryed;
        public int last_menst_date;
        public int healing_other_info;
        public String dossier_other_info_name;
        public int contact;
        public int medicare;
        public int card_no;
        public int credit;
        public int contact_tel;
        public int native_place;
        public int politics;
        public int religion;
        public int weixin;
    }
}

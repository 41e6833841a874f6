/*
 * Response whose data carries four camelCase strings: lastMenstDate, wristbandNo, regNo and
 * healingcardNo.
 */
package com.fenrivan.followup.entity;

public class PatientFourExtend4Json extends BaseBeanMy {

    public PatientFourExtend4Json(boolean success, String msg) {
        super(success, msg);
    }

    public FourExtend data;

    public class FourExtend {
        public String lastMenstDate;
        public String wristbandNo;
        public String regNo;
        public String healingcardNo;
    }
}

/*
 * Request fields for adding one follow-up plan entry: reminder text, planned execution date, form
 * flag and ID, and the follow-up it belongs to.
 */
package com.fenrivan.followup.entity;

public class AddPlanMul {

    public String remindContent;
    public String planExeDate;
    public String formFlag;
    public String formId;
    public String healingId;
}

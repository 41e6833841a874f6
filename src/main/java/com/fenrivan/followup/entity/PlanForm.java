/*
 * One plan or form entry tied to a healing_id, with status, title, dates, link and type strings.
 */
package com.fenrivan.followup.entity;

public class PlanForm {
    public String id;
    public String healing_id;
    public String form_id;
    public String exec_date;
    public String status;
    public String title;
    public String plan_exec_date;
    public String link;
    public String type_flag;
    public String plan_type;
    public String create_id;
    public String create_date;
    public String disabled;
}

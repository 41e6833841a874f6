/*
 * Income line: name, item description, date and the doctor's share as a double.
 */
package com.fenrivan.followup.entity;

public class OrderDetailBean {
    public String name;
    public String typeDesc;//支付项目描述
    public String date;
    public double doctorShareAmount;//收入医生金额
}

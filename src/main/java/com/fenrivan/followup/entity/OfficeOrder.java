/*
 * Renewal order row with patient details, order time, price and id, room id, and appointment and
 * request times as strings.
 */
package com.fenrivan.followup.entity;

/**
 * 续方的订单
 */
public class OfficeOrder {
    public String userName;
    public String gender;
    public String age;
    public String birthDate;
    public String orderTime;
    public String orderPrice;
    public String orderId;
    public String roomId;
    public String appointmentTime;
    public String requestTime;
}

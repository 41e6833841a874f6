/*
 * Holds imei_1, imei_2, imsi_1, imsi_2 and chipName as public strings.
 */
package com.fenrivan.followup.entity;

public class IMSInfo{
    public String imei_1;
    public String imei_2;
    public String imsi_1;
    public String imsi_2;
    public String chipName;

    public IMSInfo() {
    }
}

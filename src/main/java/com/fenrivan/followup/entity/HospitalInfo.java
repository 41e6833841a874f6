/*
 * Serializable hospital record: id, code, name, and two strings named internet and intranet, set
 * as public fields.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class HospitalInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    public String hospitalId;
    public String hospitalCode;
    public String hospitalName;
    public String internet;
    public String intranet;
    public HospitalInfo() {
    }
}

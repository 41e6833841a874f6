/*
 * Holds a doctor's id, name and avatar string as public fields.
 */
package com.fenrivan.followup.entity;

public class MemberInfo {
    public String doctorId;
    public String name;
    public String avatar;
}

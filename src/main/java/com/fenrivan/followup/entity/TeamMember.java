/*
 * Team member row: doctor id, name and two message-status flags as text.
 */
package com.fenrivan.followup.entity;

public class TeamMember {
    public String doctorId;
    public String name;
    public String hasCsmMsgOrNot;
    public String hasNoRead;//是否有未读消息
}

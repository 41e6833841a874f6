/*
 * Reply record linking userId and doctorId, with type, content, dates, length and flags all held
 * as strings.
 */
package com.fenrivan.followup.entity;

public class MessageInfo {
    public String id;
    public String userId;
    public String doctorId;
    public String replyType;
    public String replyContent;
    public String replyDate;
    public String timeLength;
    public String creatDate;
    public String createId;
    public String disabled;
    public String uuid;
}

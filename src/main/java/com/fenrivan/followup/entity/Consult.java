/*
 * One consultation reply: text, attachment type and URL, sender, time and avatar, plus age, name
 * and gender strings; speechTime is the only int.
 */
package com.fenrivan.followup.entity;

/**
 * Description:会诊消息
 */
public class Consult {

    public String attachmentType;
    public String replyContent;
    public String avatarUrl;
    public String attachmentUrl;
    public String replyFrom;
    public String replyTime;
    public String age;
    public String name;
    public String gender;
    public int speechTime;
}

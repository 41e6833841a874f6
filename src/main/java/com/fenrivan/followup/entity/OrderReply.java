/*
 * One reply on an order: sender, text or attachment, speech time and date.
 */
package com.fenrivan.followup.entity;

public class OrderReply {
    public String orderNo;
    public String userId;
    public String speechTime;
    public String replyContent;
    public String replyFrom;
    public String attachmentUrl;
    public String name;
    public String replyDate;
}

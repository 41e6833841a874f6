/*
 * Request body for sending a chat message: sender and receiver IDs, the sender's avatar, content
 * with type and category codes, status and duration.
 */
package com.fenrivan.followup.entity;

public class ChatMessageReq {
    public String fromId;
    public String toId;
    public String doctorHeadUrl;
    public String content;
    public String msgType; // 消息类型：文本消息(01),语音(02),图片(03)
    public String additionalInfo;//附加的URL
    /**
     * This category code set has four values, while ChatMessage's msg_category lists two, so a
     * value does not carry over between them unchanged.
     */
    public String msgCategory; // 消息种类：医生聊天(01),系统通知(02);团队消息(03);患者消息(04)
    public String status;
    public String duration;
}

/*
 * Flattened message record with two ID strings, the message text, two separate type codes, the
 * doctor and team IDs, and any hyperlinks attached to a reply.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class AllMessageInfo {
    public String idStr1;
    public String idStr2;
    public String msg;
    //个人消息类型:医生聊天(02)，系统通知(04)；团队消息(05)
    public String msgType1;
    //消息类型：文本消息(01),语音消息（02）,图片(03文件(04)
    public String msgType2;
    public String doctorId;
    public String teamId;
    /**
     * Null when the JSON carries no links, since no default is set here.
     */
    public List<ReplyModelHyperlinkListEntity> hyperlinkList;
}

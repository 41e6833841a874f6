/*
 * One chat message for a multi-type list: sender, display fields, content with its type and
 * category codes, status, duration and send time.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.MyApplication;

public class ChatMessage implements MultiItemEntity{

    public String doctor_head_url;
    public String from_id;
    public String name;
    public String content;
    public String msg_type; // 消息类型：文本消息(01),语音(02),图片(03)
    public String additional_info;//附加的URL
    public String msg_category; // 消息种类：个人(01),团队(02)
    public String status;
    public String duration;
    public String send_time;
    public String hos_name;
    public String title_name;

    /**
     * Type 0 marks a message sent by the logged-in doctor and 1 marks any other; a null from_id
     * gives 1 because equals(null) is false. The current doctor must be set, since its doctor_id
     * is read on every call.
     */
    @Override
    public int getItemType() {

        // 根据是否本人发送来确定
        int itemType = MyApplication.getInstance().getCurrDoctorICare().doctor_id.equals(from_id) ? 0 : 1;

        return itemType;
    }
}

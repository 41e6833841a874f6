package com.fenrivan.followup.entity;

public class MessageListItem {

    public String msgId;//很重要，用来和其他界面进行交互的唯一标识
    public String groupId;//群组id
    public String name;//名称：群组要显示名称，非群消息要显示真实姓名
    public String groupName;//群组名称
    /**
     * groupCount is a String; parse it before counting and expect null when it is absent.
     */
    public String groupCount;//群组人员个数
    public String doctor_id;//医生id
    public String from_id;//消息发送者ID
    public String userId;//用户id
    public String doctor_head_url;//头像地址
    public String hos_name;//医院
    public String title_name;//职务
    public String content;//内容
    public String send_time;//消息发送时间
    /**
     * The badge count is a String, so parse it before comparing it with zero.
     */
    public String leave_msg_count;//消息小红点的数目
    public String msg_type;//消息类型，是否是群消息
    public String msg_category;//消息状态，是不是群主 ，群主和非群主显示布局不一样，群主多了一条邀请新成员
    public String additional_info;//健康咨询
}

package com.fenrivan.followup.entity.message;

/**
 * 消息实体
 */
public class Message {

	/* 数据库字段 */
    public String id;

    /**
     * These codes differ from the user types below: here 3 is follow-up and 4 is patient, there 3
     * is patient.
     */
    public String msg_type; // 1-老师，2-系统，3-随访，4-患者，5-标签，6-棋子，7-团队

    public String msg_time; // 发送时间

    public String msg_content; // 发送消息内容

    public String from_user_id; // 发送者id

    public String from_user_type; // 1-老师，2-系统，3-患者

    public String to_user_id; // 接受者id

    public String to_user_type; // 1-老师，2-系统，3-患者

    public String business_id; // 对应业务表的id，便于发送者和接受者定位以及查询相关信息

    public String link; // 调转链接

    /**
     * Compare status as text, e.g. "-1", not as a number.
     */
    public String status; // 0-未读,1-已读,-1-删除

    /* 额外属性扩展（客户端封装） */
    public String time_desc; // 根据消息时间计算得到的时间显示数据

    public String type_flag; // 根据不同的消息标签,统一封装返回,格式为{图片名称:消息标签名称},图片名称为固定前缀(ic_attention_team_n)+类型标识(1-老师,2-系统,3-随访,4-患者,5-标签,6-棋子,7-团队)

    public String from_user_name; // 根据发送着id找到发送着名称
}

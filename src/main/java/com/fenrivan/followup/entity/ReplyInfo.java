package com.fenrivan.followup.entity;

/**
 * Field names mix snake_case and camelCase because each must match its JSON key; renaming one
 * breaks that mapping.
 */
public class ReplyInfo {
    public String dossierId;

    public String id;
    //会话UUID
    public String uuid;
    //回复类型
    public String reply_type;
    //内容
    public String reply_content;
    //创建者
    public String create_id;
    //创建时间
    public String creat_date;
    //最近一次消息发送或接收时间
    public String reply_date;
    //语音条长度
    public String time_length;
    //科室ID
    public String doctor_id;
    //0表示消息1表示语音3表示图片
    public String content_type;
    //用户id
    public String user_id;
    //是否可用
    public String disabled;
    //是否是完成随访
    public String finishCsmFlag;
    //所属随访计划ID
    public String healingId;
    //健康宝语音上传时必填。
    //就是健康包服务器返回的 url地址，这个地址和鉴权url一致，拼接完地址后，可在该地址播放语音。
    public String upload_attachment_url;
    public String doctorAvatarUrl;//医生头像
    public String typeFlag;//表单类型(血压/体重等)
    public String plan_id;//表单所属计划
    public String writer;//患者是否已填写
    public String planExecDate;//计划执行日期
    public String userName;//患者姓名
    /**
     * Defaults to false when absent.
     */
    public boolean isLatestAbnormalReminders;//是否最新的异常提醒
    public String resultLink;//表单结果链接
}

package com.fenrivan.followup.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String id;//订单ID
    public String name;//订单信息描述
    public String add_date;//创建订单时间
    public String order_no;//支付宝订单号
    public String status;//订单状态
    public String user_id;//用户ID
    /**
     * type_code is an int here, while OrderDetail.typeCode is a String and this class's status is
     * a String too.
     */
    public int type_code;//咨询项目标识
    public String status_desc;//状态描述
    public String inteval;
    public String type_desc;//支付项目描述
    public String reply_status;//1表示该患者选中回复了，2表示未处理
    public String is_csm_user;//0不允许插话，1允许：0 不允许插话，1允许
    /**
     * 订单详情字段
     */
    public String doctor_id;
    public String question;
}

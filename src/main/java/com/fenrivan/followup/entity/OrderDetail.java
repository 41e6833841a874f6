package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    /**
     * The serialVersionUID is fixed, so field changes must stay compatible with copies serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    public String doctorId;//医生ID
    public String id;//订单ID
    public String patientId;//患者id

    /**
     * 咨询项目标识
     * 1：图文
     * 2：电话
     * 3：视频
     */
    public String typeCode;
    public String typeDesc;//支付项目描述
    public String service_cost;//咨询价格
    public String limitUnit;//时限单位
    /**
     * limitValue and limit_value are separate int fields, and both read as 0 when absent.
     */
    public int limitValue;//时限值
    public String orderNo;//支付宝订单号
    /**
     * 订单状态
     * 1：未付款
     * 2：待回复
     * 3：已回复
     * 4：超时
     * 5：服务结束
     */
    public int status;
    public String status_desc;//状态描述
    // 1：患者主动拨打  2：继续支付后医生后 主动拨打
    public String userCall;
    public String replySpeed;// 音频回复时长
    public String birthDate;
    public String age;
    public String gender;
    public String add_date;
    public String name;//就诊人姓名
    public String relationship;
    public String telephone;
    public String question;
    public String illDesc;
    public List<Attachment> attachmentList;//语音图片地址
    public String attachmentFlag;//是否有语音图片
    public String call_time;
    public String telephone_time;
    public String city_desc;
    public int limit_value;
    /**
     * Attachment is a non-static inner class, so each instance refers to an enclosing OrderDetail.
     */
    public class Attachment implements Serializable {
        public String attachmentName;
        public String attachmentURL;
    }

}

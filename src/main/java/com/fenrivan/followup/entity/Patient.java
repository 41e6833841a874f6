package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Patient implements Serializable {
    /**
     * The serialVersionUID is fixed, so field changes must stay compatible with copies serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;
    public String id;//患者表ID
    public String userId;//患者ID
    public String doctorId;//医生ID
    public String teamId;//专题组ID
    public String name;//患者姓名
    /**
     * These codes (0 male, 1 female) differ from PatientInfo1.gender_code (1 male, 2 female), so
     * do not copy values across unchanged.
     */
    public String gender;//性别，男：0  女：1
    public String birthDate;//出生日期
    public String cardNo;//身份证号
    public String regNo;//户口号
    public String contactTel;//联系电话
    public String telephone;//电话号码
    public String address;//地址
    public String work;//工作单位
    public String marryed;//是否结婚，已婚：1  未婚：0
    public String createId;//创建人Id
    public String createDate;//创建时间
    public String disabled;//是否逻辑删除
}

/*
 * Serializable doctor profile made only of strings: three file UUID fields, contact details, work
 * number, title, hospital and department codes, photo URL, city, certificate and ID-card numbers.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Doctor implements Serializable {
    //文件ID
    public String fileUuid;

    public String fileUuidReg;

    public String fileUuidTitle;

    public String email;

    public String workNo;
    //职称编码
    public String titleId;
    //状态 1有效 其他为无效
    public String disabled;
    //医院名称
    public String hospitalName;
    public String qualificationUnitName;
    //科室电话
    public String departmentTel;
    public String seq;
    public String name;
    //主科室编码
    public String departmentId;
    //次科室编码
    public String departmentSubId;
    //头像地址
    public String photoUrl;
    public String starNum;
    public String goodDisease;
    public String phone;
    //申请等级
    public String applyLevel;
    //医生编码
    public String doctorId;
    //所属城市编码
    public String cityId;
    public String simpleDesc;
    //医生资格证号
    public String doctorQualificationCerno;
    //身份证
    public String idCard;
    //医院id,自定义的医院id
    public String hospitalId;
    //his原始id
    public String hisHospitalId;
}

package com.fenrivan.followup.entity;

public class PatientInfo1 {
    public String name;//持有者：患者名称
    /**
     * This coding differs from Patient.gender, where 0 is male and 1 is female.
     */
    public String gender_code;//性别：1，男  2，女
    public String topic_name;//患者所在专题 -----  未使用
    public String id;//默认的接诊记录ID
    public String diagnose;//诊断名称
    public String birth_date;//患者生日
}

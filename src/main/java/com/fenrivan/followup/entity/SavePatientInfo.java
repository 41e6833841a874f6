package com.fenrivan.followup.entity;

/**
 * @Description 基本信息录入
 */

public class SavePatientInfo {
    /**
     * Created up front so callers can fill extended fields without a null check; being an inner
     * class, it is tied to this instance.
     */
    public Expand dossierExpand = new Expand();
    /**
     * 基本信息
     */
    /**
     * 科室ID
     */
    public String teamId;
    /**
     * 姓名
     */
    public String name;
    /**
     * 性别
     */
    public String gender;
    /**
     * 出生日期
     */
    public String birthDate;
    /**
     * 所在地
     */
    public String address;
    /**
     * 联系电话
     */
    public String contactTel;
    /**
     * 手机号码
     */
    public String telephone;
    /**
     * 邮箱地址
     */
    public String email;

    /**
     * 微信号码
     */
    public String weixin;

    /**
     * QQ号码
     */
    public String qq;
    /**
     * 身份证号
     */
    public String cardNo;
    /**
     * 经管医生id根据科室id来
     */
    public String doctorId;

    /**
     * 0暂缺/无业 1事业单位或政府 2退休 3学生 4商 5农 6其他 8自营 9个体户
     */
    public String work;

    /**
     * 婚否
     */
    public String marryed;

    /**
     * 修改为编辑时，病案号
     */
    public String regNo;
    /**
     * 修改为编辑时id
     */
    public String id;


    /**
     * 拓展信息
     */
    public class Expand {
        /**
         * 提供参考日期
         */
        public String lastMenstDate;
        /**
         * 主要联系人
         */
        public String contact;
        /**
         * 主要联系人关系
         */
        public String contactRel;
        /**
         * 国籍
         */
        public String country;
        /**
         * 学历
         */
        public String degree;
        /**
         * 健康保障号码
         */
        public String medicare;
        /**
         * 籍贯
         */
        public String nativePlace;
        /**
         * 宗教信仰
         */
        public String religion;
        /**
         * 档案描述
         */
        public String dossierOtherInfo;

        /**
         * 民族
         */
        public String nation;
        /**
         * 政治面貌
         */
        public String politics;

        /**
         * 信用情况
         */
        public String credit;
        /**
         * 紧急摘要
         */
        public String summary;

        /**
         * 经管医院
         */
        public String dailyHospital;
        /**
         * 经管医生
         */
        public String dailyDoctor;
    }
}

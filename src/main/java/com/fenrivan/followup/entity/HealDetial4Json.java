package com.fenrivan.followup.entity;

import java.util.ArrayList;
import java.util.List;

public class HealDetial4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;
    public HealingData data;

	public HealDetial4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * Dates and measurements arrive as text and nothing here parses them. topicNameList starts as
	 * an empty list when built through the constructor, and a JSON value, null included, replaces
	 * it.
	 */
	public class HealingData {
        public String healingId;
        public String dossierId;
        public String healingName;
        public String inHosNo;
        public String hosId;
        public String hosName;
        /** 科室 */
        public String department;
        /** 主治医生 */
        public String healingDoctor;
        /** 床位-病房 */
        public String bedNo;
        /** 家庭病床/普通病床 */
        public String healingType;
        public String baseDisease;
        /** 诊断 */
        public String diagnose;
        /** 类型 */
        public String dossierType;
        public String inHosDate;
        /** 就诊卡号 */
        public String healingcardNo;
        /** 住院号 */
        public String regNo;
        /** 出院时间 */
        public String leaveDate;
        /** 手术日期 */
        public String surgeDate;
        /** 最后一次月经日期 */
        public String lastMenstDate;
        /** 预产期 */
        public String childbirthDate;
        public String remark;
        /** 病历中其它信息 */
        public String healingOtherInfo;
        /** 治疗日期 */
        public String treatDate;
        public String disabled;
        public String createDate;
        public String teamId;
        public String topicId;
        public String createId;
        public String businessId;
        /** 团队的名称   */
        public String topicName;
        /** 活动日期显示时间格式 */
        public String dateType;
        /** 手环号 */
        public String wristbandNo;
        /** 是否显示床号字段 0 not show  1 show*/
        public String showBedNoOrNot;
        /** 疾病是否包含 体征信息*/
        public HealingExpand healingExpandMap;
		/**团队名称的 List形式 数据*/
		public List<String> topicNameList = new ArrayList<>();
		/**患者uuid*/
		public String uuid;

	}


    /**
     * Static, unlike HealingData, so it can be created without an enclosing response. All vital
     * signs are text, and bmi is read as sent, not derived from height and weight.
     */
    public static class HealingExpand{
        /** 综合信息 体温单 体重 **/
        public String weight;
        /** 综合信息 体温单 腰围 **/
        public String kummerbund;
        /** 综合信息 体温单 身高 **/
        public String height;
        /** 综合信息 体温单 心律 **/
        public String heartRate;
        /** 综合信息 体温单 血压 **/
        public String bloodPressure;
        /** 疾病是否包含 体征信息*/
        public String hasHealingExpandOrNot;
		/** 综合信息 体温单 专科检查 **/
		public String operation1;
		public String operation2;
		public String operation3;
		public String operation4;
		public String bmi;
	}
	
}

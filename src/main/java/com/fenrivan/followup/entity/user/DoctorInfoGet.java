/*
 * Doctor profile in camelCase fields, all Strings, covering identity, hospital and department ids,
 * file uuids, recommendation and review flags, and counters such as attentionNum, heartCount and
 * giftCount. Those counters must be parsed before any arithmetic. The nested unifiedUser holds the
 * account record linked to the doctor.
 */
package com.fenrivan.followup.entity.user;

public class DoctorInfoGet {

	public String doctorId;
	public String name;
	public String phone;
	public String email;
	public String hisHospitalId;
	public String hospitalId;
	public String hospitalDesc;
	public String departmentI;
	public String realDepartI;
	public String departmentTel;
	public String departmentS;
	public String defaultCallPhone;
	public String updateTime;
	public String disabled;
	public String idCard;
	public String secondPhone;
	public String secondDomain;
	public String hospitalNam;
	public String remark;
	public String qualificationUnitName;
	public String photoUrl;
	public String serviceUrl;
	public String changeCode;
	public String applyType;
	public String seq;
	public String cityId;
	public String provinceId;
	public String fileHeadUuid;
	public String serviceUrlIn;
	public String versionCode;
	public String goodDisease;
	public String titleId;
	public String applyLevel;
	public String fileUuid;
	public String fileUuidTitle;
	public String workNo;
	public String majorId;
	public String unifiedUserName;
	public String doctorQualificationCerno;
	public String fileUuidReg;
	public String fileRegUuid;
	public String welcomes;
	public String interimImg;
	public String starNum;
	public String simpleDesc;
	public String isAuthentication;
	public String representOnlineDep;
	public String attentionNum;
	public String heartCount;
	public String mindCount;
	public String giftCount;
	public String recommendId;
	public String recommend;
	public String recommendStatus;
	public String examineFlag;
	public String upgrage;

	/**
	 * Defaults to null, because no code in this class creates it.
	 */
	public UnifiedUser unifiedUser;

	/**
	 * UnifiedUser is package-private and non-static, so code outside this package cannot name its
	 * type. Each instance is also tied to an enclosing DoctorInfoGet.
	 */
	class UnifiedUser{
		public String phone;
		public String username;
		public String activationCode;
		public String resetKey;
		public String errorIp;
		public String activation;
		public String errorCount;
		public String resetPwd;
		public String errorTime;
		public String userId;
		public String registerSource;
		public String userType;
		public String memberGrade;
		public String terminalId;
		public String email;
		public String registerTime;
	}
}

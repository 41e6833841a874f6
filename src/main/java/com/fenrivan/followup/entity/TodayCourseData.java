/*
 * Holds one patient's visit record for the day: flat patient, doctor and organisation fields plus
 * four lists of nested entries for auxiliary checks, vital signs, diagnoses and doctor's orders.
 * Every value except the diagnosis id is a String, so dates and measurements must be parsed by the
 * caller. The outer class and each nested class keep private fields behind getters and setters
 * that only return or replace the stored reference, with no copying or checks. The single
 * constructor forwards a success flag and message to BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 今日病程
 * @FileName com.fenrivan.followup.entity.TodayCourseData
 */

public class TodayCourseData extends BaseBeanMy {

    /**
     * Age arrives as text such as "45", not an int; an empty or non-numeric value is stored
     * unchanged, so parse it before any arithmetic.
     */
    private String ageYear;//年龄(岁):

    /**
     * The history and complaint fields are free text and are never trimmed, split or validated in
     * this class.
     */
    private String nowDisHis;//现病史:
    private String departNo;//科室代码:
    private String diagNo;//健康档案编号:
    private String pastHis;//既往史:
    private String patNo;//病人唯一号:
    private String chiefComplaint;//主诉:

    /**
     * Organisation and department each come as a code and a name (orgCode with orgName, departNo
     * with departName); each is set on its own, so changing one half does not update the other.
     */
    private String orgCode;//机构代码:
    private String departName;//科室名称:
    /**
     * genderName is display text and genderCode its code; they are independent fields, so keep
     * them in step when setting either.
     */
    private String genderName;//性别:
    private String patientName;//姓名:
    private String orgName;//机构名称:
    private String birthDate;//出生日期
    private String allergicHis;//过敏史:
    private String doctName;//医师名称:
    private String doctNo;//医师工号:
    /**
     * businessTime, hisRecordTime and diagTime are all plain strings; no date format is parsed or
     * enforced, so compare them only after parsing.
     */
    private String businessTime;//流水号时间:
    private String genderCode;//性别编码:

    private String hisRecordTime;//his信息记录时间

    /**
     * consideration is free text and stays null until set, even when diagnoses are present.
     */
    private String consideration;//拟诊或入院中
    /**
     * Each of the four lists is null until assigned; callers must check for null before iterating,
     * and an empty list is kept as an empty list.
     */
    private java.util.List<EmrLabChecks> emrLabChecks;//辅检
    private java.util.List<EmrPhysicalBean> emrPhysical;//体征
    private java.util.List<EmrDiagsBean> emrDiags;//诊断
    private java.util.List<EmrDoctAdvicesBean> emrDoctAdvices;//长期医嘱计划开立

    private String diagTime;//就诊时间:

    /**
     * Only the flag and message are set here; every string and list field starts null until a
     * setter or deserialiser fills it.
     */
    public TodayCourseData(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Each accessor pair reads or replaces exactly one field; a null stored by a setter comes back
     * as null from the matching getter.
     */
    public String getHisRecordTime() {
        return hisRecordTime;
    }

    public void setHisRecordTime(String hisRecordTime) {
        this.hisRecordTime = hisRecordTime;
    }

    public String getAllergicHis() {
        return allergicHis;
    }

    public void setAllergicHis(String allergicHis) {
        this.allergicHis = allergicHis;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getNowDisHis() {
        return nowDisHis;
    }

    public void setNowDisHis(String nowDisHis) {
        this.nowDisHis = nowDisHis;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public String getDiagNo() {
        return diagNo;
    }

    public void setDiagNo(String diagNo) {
        this.diagNo = diagNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPatNo() {
        return patNo;
    }

    public void setPatNo(String patNo) {
        this.patNo = patNo;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDepartNo() {
        return departNo;
    }

    public void setDepartNo(String departNo) {
        this.departNo = departNo;
    }

    /**
     * Returns age as text; Integer.parseInt on it throws NumberFormatException when it is empty or
     * holds anything but digits.
     */
    public String getAgeYear() {
        return ageYear;
    }

    public void setAgeYear(String ageYear) {
        this.ageYear = ageYear;
    }

    public String getDiagTime() {
        return diagTime;
    }

    public void setDiagTime(String diagTime) {
        this.diagTime = diagTime;
    }

    public String getDoctName() {
        return doctName;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public String getPastHis() {
        return pastHis;
    }

    public void setPastHis(String pastHis) {
        this.pastHis = pastHis;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDoctNo() {
        return doctNo;
    }

    public void setDoctNo(String doctNo) {
        this.doctNo = doctNo;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getConsideration() {
        return consideration;
    }

    public void setConsideration(String consideration) {
        this.consideration = consideration;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object's data.
     */
    public java.util.List<EmrLabChecks> getEmrLabChecks() {
        return emrLabChecks;
    }

    /**
     * Replaces the list reference outright; later changes to the passed list show through this
     * object.
     */
    public void setEmrLabChecks(java.util.List<EmrLabChecks> emrLabChecks) {
        this.emrLabChecks = emrLabChecks;
    }

    /**
     * Uses the imported List where neighbours write java.util.List; both name the same interface,
     * so the types match.
     */
    public List<EmrPhysicalBean> getEmrPhysical() {
        return emrPhysical;
    }

    public void setEmrPhysical(List<EmrPhysicalBean> emrPhysical) {
        this.emrPhysical = emrPhysical;
    }

    public java.util.List<EmrDiagsBean> getEmrDiags() {
        return emrDiags;
    }

    public void setEmrDiags(java.util.List<EmrDiagsBean> emrDiags) {
        this.emrDiags = emrDiags;
    }

    public java.util.List<EmrDoctAdvicesBean> getEmrDoctAdvices() {
        return emrDoctAdvices;
    }

    /**
     * Same reference semantics as the other list setters: no copy is taken and null is accepted.
     */
    public void setEmrDoctAdvices(java.util.List<EmrDoctAdvicesBean> emrDoctAdvices) {
        this.emrDoctAdvices = emrDoctAdvices;
    }

    /**
     * One auxiliary-check entry with a summary text, a project name, a result, an entry id and a
     * record id, all strings.
     */
    public static class EmrLabChecks {

        private String assistantCheck;//辅检
        private String assistCheckProj;//辅助检查项目:
        private String assistCheckRes;//辅助检查结果:

        private String id;
        /**
         * EmrDiagsBean has a field of the same name; nothing here checks that the two hold the
         * same value.
         */
        private String emerMediRecId;

        public String getEmerMediRecId() {
            return emerMediRecId;
        }

        public void setEmerMediRecId(String emerMediRecId) {
            this.emerMediRecId = emerMediRecId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAssistCheckRes() {
            return assistCheckRes;
        }

        public void setAssistCheckRes(String assistCheckRes) {
            this.assistCheckRes = assistCheckRes;
        }

        public String getAssistCheckProj() {
            return assistCheckProj;
        }

        public void setAssistCheckProj(String assistCheckProj) {
            this.assistCheckProj = assistCheckProj;
        }

        public String getAssistantCheck() {
            return assistantCheck;
        }

        public void setAssistantCheck(String assistantCheck) {
            this.assistantCheck = assistantCheck;
        }
    }

    /**
     * One set of vital signs; the units in the field comments are not enforced, so sbp "120" and
     * dbp "80" are stored as text and must be parsed to compare.
     */
    public static class EmrPhysicalBean {
        private String height;//身高(厘米)
        private String sbp;//收缩压(毫米汞柱)
        private String dbp;//舒张压(毫米汞柱)
        private String bodyTemperat;//体温(℃)
        /**
         * PULSE is uppercase while pulseRate is camel case; accessors keep that spelling as
         * getPULSE and setPULSE, and Gson's default naming uses the field name "PULSE" as the key.
         */
        private String PULSE;//脉象
        private String pulseRate;//脉搏

        public String getSbp() {
            return sbp;
        }

        public void setSbp(String sbp) {
            this.sbp = sbp;
        }

        public String getDbp() {
            return dbp;
        }

        public void setDbp(String dbp) {
            this.dbp = dbp;
        }

        public String getBodyTemperat() {
            return bodyTemperat;
        }

        public void setBodyTemperat(String bodyTemperat) {
            this.bodyTemperat = bodyTemperat;
        }

        public String getPULSE() {
            return PULSE;
        }

        public void setPULSE(String PULSE) {
            this.PULSE = PULSE;
        }

        public String getPulseRate() {
            return pulseRate;
        }

        public void setPulseRate(String pulseRate) {
            this.pulseRate = pulseRate;
        }



        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * One diagnosis entry: codes and names for the diagnosis, its category and its naming type,
     * the diagnosing doctor, a date and two ids.
     */
    public static class EmrDiagsBean {
        private String emerMediRecId;
        /**
         * Gson maps the key "id" to idX; being an int, it stays 0 when the key is absent, and a
         * non-numeric value makes parsing fail.
         */
        @SerializedName("id")
        private int idX;
        private String diagCode;//诊断信息.诊断代码
        private String diagName;//诊断名称
        private String diagDoctNo;//诊断医生工号
        private String diagDate;//就诊日期
        private String diagDoctName;//诊断医生
        /**
         * Category codes are text, so compare against "1" or "2" as strings, not ints.
         */
        private String diagCategoryCode;//诊断种类代码(1门诊，2住院)
        private String diagCategoryName;//诊断编码类型传医保项目分类---西医诊断
        private String diagNameTypeCode;//诊断名称类型传病案首页编码类型
        private String diagNameTypeName;//诊断名称类型传病案首页编码类型---西医诊断

        public String getDiagDoctNo() {
            return diagDoctNo;
        }

        public void setDiagDoctNo(String diagDoctNo) {
            this.diagDoctNo = diagDoctNo;
        }

        public String getDiagCategoryCode() {
            return diagCategoryCode;
        }

        public void setDiagCategoryCode(String diagCategoryCode) {
            this.diagCategoryCode = diagCategoryCode;
        }

        public String getDiagNameTypeName() {
            return diagNameTypeName;
        }

        public void setDiagNameTypeName(String diagNameTypeName) {
            this.diagNameTypeName = diagNameTypeName;
        }

        public String getDiagNameTypeCode() {
            return diagNameTypeCode;
        }

        public void setDiagNameTypeCode(String diagNameTypeCode) {
            this.diagNameTypeCode = diagNameTypeCode;
        }

        public String getEmerMediRecId() {
            return emerMediRecId;
        }

        public void setEmerMediRecId(String emerMediRecId) {
            this.emerMediRecId = emerMediRecId;
        }

        /**
         * Java code uses the name idX; only serialisation sees the key "id".
         */
        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getDiagDoctName() {
            return diagDoctName;
        }

        public void setDiagDoctName(String diagDoctName) {
            this.diagDoctName = diagDoctName;
        }

        public String getDiagDate() {
            return diagDate;
        }

        public void setDiagDate(String diagDate) {
            this.diagDate = diagDate;
        }

        public String getDiagName() {
            return diagName;
        }

        public void setDiagName(String diagName) {
            this.diagName = diagName;
        }

        public String getDiagCode() {
            return diagCode;
        }

        public void setDiagCode(String diagCode) {
            this.diagCode = diagCode;
        }

        public String getDiagCategoryName() {
            return diagCategoryName;
        }

        public void setDiagCategoryName(String diagCategoryName) {
            this.diagCategoryName = diagCategoryName;
        }
    }

    public static class EmrDoctAdvicesBean {

        private String ORDER_CODE;//医嘱码
        private String ORDER_TYPE;//医嘱类型名称->中药//西药
        private String ROUTE_NAME;//给药途径名称
        /**
         * DAYS is only stored; this class never derives it from TOTAL and DOSE, so the three
         * values can disagree.
         */
        private String DAYS;//天天数(总量的天数)=总量/整次量*频率
        private String DRUG_SPEC;//医嘱项规格
        private String TOTAL;//总数量
        private String ORDER_CONTENT;//医嘱内容
        /**
         * Each amount and its unit are separate strings, for example DOSE "0.5" with DOSE_UNIT "g"
         * and TOTAL "10" with TOTAL_UNIT "g"; join them when displaying.
         */
        private String DOSE;//整次量
        private String DOSE_UNIT;//整次量单位
        private String TOTAL_UNIT;//总量单位:

        /**
         * Accessor names copy the uppercase field names, such as getROUTE_NAME for ROUTE_NAME.
         */
        public String getROUTE_NAME() {
            return ROUTE_NAME;
        }

        public void setROUTE_NAME(String ROUTE_NAME) {
            this.ROUTE_NAME = ROUTE_NAME;
        }

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getDRUG_SPEC() {
            return DRUG_SPEC;
        }

        public void setDRUG_SPEC(String DRUG_SPEC) {
            this.DRUG_SPEC = DRUG_SPEC;
        }

        public String getORDER_CODE() {
            return ORDER_CODE;
        }

        public void setORDER_CODE(String ORDER_CODE) {
            this.ORDER_CODE = ORDER_CODE;
        }

        public String getORDER_CONTENT() {
            return ORDER_CONTENT;
        }

        public void setORDER_CONTENT(String ORDER_CONTENT) {
            this.ORDER_CONTENT = ORDER_CONTENT;
        }

        public String getDOSE_UNIT() {
            return DOSE_UNIT;
        }

        public void setDOSE_UNIT(String DOSE_UNIT) {
            this.DOSE_UNIT = DOSE_UNIT;
        }

        public String getDAYS() {
            return DAYS;
        }

        public void setDAYS(String DAYS) {
            this.DAYS = DAYS;
        }

        public String getORDER_TYPE() {
            return ORDER_TYPE;
        }

        public void setORDER_TYPE(String ORDER_TYPE) {
            this.ORDER_TYPE = ORDER_TYPE;
        }

        public String getDOSE() {
            return DOSE;
        }

        public void setDOSE(String DOSE) {
            this.DOSE = DOSE;
        }

        public String getTOTAL_UNIT() {
            return TOTAL_UNIT;
        }

        /**
         * Like every setter in this class, it overwrites the value outright; no unit conversion or
         * check is applied.
         */
        public void setTOTAL_UNIT(String TOTAL_UNIT) {
            this.TOTAL_UNIT = TOTAL_UNIT;
        }
    }
}

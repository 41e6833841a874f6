/*
 * Holds one outpatient visit record as private strings: registration type, visit date, diagnosis,
 * treatment type, medication and disposal plan.
 */
package com.fenrivan.followup.entity.dossier;

import com.google.gson.annotations.SerializedName;

public class EmrInfo {

    @SerializedName("id")
    private String id;// String(36) Y 索引，呼吸内科-id
    @SerializedName("emrPatRegType")
    private String emrPatRegType;// String(36) Y 门诊类型
    @SerializedName("emrDiagRegDate")
    private String emrDiagRegDate;// String(36) Y 就诊时间
    @SerializedName("emrDiagResult")
    private String emrDiagResult;// String(255) Y 就诊诊断
    @SerializedName("emrTreatType")
    private String emrTreatType;// String(36) Y 治疗方式
    @SerializedName("emrTreatPlan")
    private String emrTreatPlan;// Text Y 用药情况
    @SerializedName("emrExTreatPlan")
    private String emrExTreatPlan;// Text Y 处置方案

    /**
     * Accessors follow a different order than the fields; each getter returns the stored value
     * with no defaulting, so an unset field comes back null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmrDiagResult() {
        return emrDiagResult;
    }

    public void setEmrDiagResult(String emrDiagResult) {
        this.emrDiagResult = emrDiagResult;
    }

    public String getEmrDiagRegDate() {
        return emrDiagRegDate;
    }

    public void setEmrDiagRegDate(String emrDiagRegDate) {
        this.emrDiagRegDate = emrDiagRegDate;
    }

    public String getEmrPatRegType() {
        return emrPatRegType;
    }

    public void setEmrPatRegType(String emrPatRegType) {
        this.emrPatRegType = emrPatRegType;
    }

    public String getEmrTreatType() {
        return emrTreatType;
    }

    public void setEmrTreatType(String emrTreatType) {
        this.emrTreatType = emrTreatType;
    }

    public String getEmrTreatPlan() {
        return emrTreatPlan;
    }

    public void setEmrTreatPlan(String emrTreatPlan) {
        this.emrTreatPlan = emrTreatPlan;
    }

    public String getEmrExTreatPlan() {
        return emrExTreatPlan;
    }

    public void setEmrExTreatPlan(String emrExTreatPlan) {
        this.emrExTreatPlan = emrExTreatPlan;
    }
}

/*
 * Holds one examination report as private strings, with plain getters and setters that store and
 * return values unchanged, so unset fields read back as null.
 */
package com.fenrivan.followup.entity.dossier;

public class RisInfo {

    private String id;
    private String ordRisName;//医嘱名称
    private String ordRisDate;//开单时间
    private String reportDate;//报告时间
    private String examDescEx;//检查目的
    private String resultDescEx;//检查结果
    private String memoEx;//检查意见
    private String seeDescEx;//检查所见

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdRisName() {
        return ordRisName;
    }

    public void setOrdRisName(String ordRisName) {
        this.ordRisName = ordRisName;
    }

    public String getOrdRisDate() {
        return ordRisDate;
    }

    public void setOrdRisDate(String ordRisDate) {
        this.ordRisDate = ordRisDate;
    }

    /**
     * Order and report times are plain strings, so comparing them needs parsing or a format both
     * share.
     */
    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getExamDescEx() {
        return examDescEx;
    }

    public void setExamDescEx(String examDescEx) {
        this.examDescEx = examDescEx;
    }

    public String getResultDescEx() {
        return resultDescEx;
    }

    public void setResultDescEx(String resultDescEx) {
        this.resultDescEx = resultDescEx;
    }

    public String getMemoEx() {
        return memoEx;
    }

    public void setMemoEx(String memoEx) {
        this.memoEx = memoEx;
    }

    public String getSeeDescEx() {
        return seeDescEx;
    }

    public void setSeeDescEx(String seeDescEx) {
        this.seeDescEx = seeDescEx;
    }
}

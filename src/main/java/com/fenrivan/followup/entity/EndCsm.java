/*
 * Carries the values for ending a case: record id, doctor id, finish flag, remark and a date. It
 * keeps them in private fields reached only through matching getter and setter pairs.
 */
package com.fenrivan.followup.entity;

/**
 * 结束门诊
 */
public class EndCsm {

	private String id;
	private String doctorId;
	private String finishCsmFlag;
	private String finishCsmRemark;
	/**
	 * Kept as a plain string. No format is checked or converted here.
	 */
	private String deadDate;

	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public String getDeadDate() {
		return deadDate;
	}
	public void setDeadDate(String deadDate) {
		this.deadDate = deadDate;
	}
	public String getFinishCsmFlag() {
		return finishCsmFlag;
	}
	public void setFinishCsmFlag(String finishCsmFlag) {
		this.finishCsmFlag = finishCsmFlag;
	}
	public String getFinishCsmRemark() {
		return finishCsmRemark;
	}
	public void setFinishCsmRemark(String finishCsmRemark) {
		this.finishCsmRemark = finishCsmRemark;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}

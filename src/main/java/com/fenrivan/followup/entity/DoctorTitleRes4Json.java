/*
 * Holds a reply that reuses the success/message/status layout of the other non-BaseBeanMy replies.
 * Its single data object carries a doctor id, a tab id and a notice text.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class DoctorTitleRes4Json implements Serializable{

	public boolean success;
	public String msg;
	public DoctorSchedule data;
	public String status;//APP端

	public DoctorTitleRes4Json() {
	}

	public DoctorTitleRes4Json(boolean success,
			String msg, String status) {
		super();
		this.success = success;
		this.msg = msg;
		this.status = status;
	}

	public class DoctorSchedule{
		public String doctorId;
		public String tabId;
		public String notice;
	}
}

/*
 * Holds a status reply: success flag, message, status text and a nested object whose only field is
 * app_status. It does not extend BaseBeanMy, so it declares its own fields and sets the first
 * three through the constructor.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class DoctorStatusRes4Json implements Serializable{

	public boolean success;
	public String msg;
	public DoctorStatus data;
	public String status;//APP端

	public DoctorStatusRes4Json() {
	}

	public DoctorStatusRes4Json(boolean success,
			String msg, String status) {
		super();
		this.success = success;
		this.msg = msg;
		this.status = status;
	}

	/**
	 * Non-static inner class, so Java code can only create it through an enclosing
	 * DoctorStatusRes4Json instance.
	 */
	public class DoctorStatus{
		public String app_status;
	}

}

/*
 * Holds a flow reply with the same success, message and status layout as the other standalone
 * replies. The data object carries a numeric Flow value and a flag.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class FlowRes4Json implements Serializable{
	public boolean success;
	public String msg;
	public FlowStatus data;
	public String status;//APP端

	public FlowRes4Json() {
	}

	public FlowRes4Json(boolean success,
						String msg, String status) {
		super();
		this.success=success;
		this.msg=msg;
		this.status=status;
	}

	public class FlowStatus {
		/**
		 * Capitalised name; a mapper keying by field name would look for "Flow" with a capital F.
		 */
		public double Flow;
		public String flag;
	}
}

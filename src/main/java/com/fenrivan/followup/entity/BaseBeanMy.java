/*
 * Basic server result with a success flag and a message, exposed both as public fields and through
 * accessors; the no-arg constructor leaves success false and msg null.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 服务器返回的基本结果: 是否成功和提示信息
 */
public class BaseBeanMy implements Serializable {
	public boolean success;
	public String msg;

	public BaseBeanMy() {
	}

	public BaseBeanMy(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

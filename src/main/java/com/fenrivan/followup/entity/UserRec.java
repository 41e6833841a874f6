/*
 * Minimal result carrying only a success flag and a message.
 */
package com.fenrivan.followup.entity;

public class UserRec {
	//成功：
	public boolean success;
	//信息
	public String msg;

}

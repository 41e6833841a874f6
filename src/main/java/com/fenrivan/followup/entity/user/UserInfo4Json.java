/*
 * User response envelope: a success flag, msg, and a UserInfo in data.
 */
package com.fenrivan.followup.entity.user;

public class UserInfo4Json {
	public boolean success;
	public String msg;
	public UserInfo data;
}

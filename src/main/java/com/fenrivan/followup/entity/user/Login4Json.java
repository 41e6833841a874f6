/*
 * Login response envelope: a success flag, msg, and the Login payload in data.
 */
package com.fenrivan.followup.entity.user;

public class Login4Json {
	public boolean success;
	public String msg;
	public Login data;

}

/*
 * Login result: user type, DoctorInfo and UserInfo profiles, unified user id and user name.
 */
package com.fenrivan.followup.entity.user;

public class Login {
	public String userType;
	public DoctorInfo doctor;
	public UserInfo user;
	
	public String unifiedUserId;
	public String userName;
}

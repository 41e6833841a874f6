/*
 * Doctor response envelope: a success flag, msg, a DoctorInfo in data and a topics list of
 * DoctorInfoTeam.
 */
package com.fenrivan.followup.entity.user;

import java.util.List;

public class DoctorInfo4Json {
	public boolean success;
	public String msg;
	public List<DoctorInfoTeam> topics;
	public DoctorInfo data;

}

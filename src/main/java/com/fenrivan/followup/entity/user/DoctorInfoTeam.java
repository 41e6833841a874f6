/*
 * One team membership row, with the same eight String fields as DoctorInfo.Team, used for
 * DoctorInfo4Json.topics.
 */
package com.fenrivan.followup.entity.user;

public class DoctorInfoTeam {
	public String id;
	public String doctor_id;
	public String agreed;
	public String dep_name;
    public String member_level;
	public String add_date;
	public String reply_date;
	public String online_dep_id;
}

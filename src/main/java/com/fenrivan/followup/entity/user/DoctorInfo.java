/*
 * Doctor profile record in which every value is a String, including ids, flags, codes and times,
 * plus a list of Team memberships. Login.doctor and DoctorInfo4Json.data both carry it.
 */
package com.fenrivan.followup.entity.user;

import java.util.List;

public class DoctorInfo {

	public String doctor_id;
	public String simple_desc;
	public String remark;
	public String doctor_qualification_cerno;
	public String update_time;
	public String id_card;
	public String name;
	public String phone;
	public String second_phone;
	public String hos_name;
	public String second_domain;
	public String disabled;
	public String welcomes;
	public String work_no;

	public String good_disease;
	public String change_code;
	public String department_tel;
	public String apply_level;
	public String apply_type;

	public String city_id;
	public String gender_code;
	public String department_name;
	public String pwd;
	public String star_num;

	public String fileUuid;
	public String province_id;

	public String title_id;
	public String loc_desc;
	public String qualification_unit_name;
	public String fileUuid_reg;

	public String photo_url;
	public String upload_attachment_url;
	public String fileUuid_title;
	public String department_id;
	public String major_id;

	public String department_sub_id;
	public String hospital_id;
	public String hospital_desc;

	public String default_dep_id;

	/**
	 * Defaults to null like every field here, because nothing in this class creates the list.
	 */
	public List<Team> teams;
	public String real_depart_id;
	public String unified_user_id;

	public String seq;
	public String recommend_status;
	public String recommend;

	public String recommend_id;

	public String add_person;
	public String check_time;
	public String checker;

	/**
	 * Team is a non-static inner class, so each instance is tied to an enclosing DoctorInfo. Its
	 * eight fields are the same as DoctorInfoTeam's.
	 */
	public class Team {
		public String id;
		public String doctor_id;
		public String agreed;
		public String dep_name;
		public String member_level;
		public String add_date;
		public String reply_date;
		public String online_dep_id;
	}
}

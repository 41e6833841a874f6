/*
 * Personal profile record in which every value is a String: identity and contact details, age
 * split into year, month and day parts, and province and city ids. It also holds social account
 * numbers, demographic codes and a set of *_mark fields. Login.user and UserInfo4Json.data carry
 * it.
 */
package com.fenrivan.followup.entity.user;

public class UserInfo {
	public String id;
	public String identity_card_value;
	public String name;
	public String fileUuid;
	/**
	 * Age is stored as three separate strings, and this class offers no combined value.
	 */
	public String age_year;
	public String age_month;
	public String age_day;
	public String gender_code;
	public String telephone;
	public String second_phone;
	public String work_place_name;
	public String remark;

	public String builder_date;
	public String wx_no;
	public String qq_no;
	public String data_status;
	public String data_rank;
	public String org_code;
	public String contactor_name;
	public String contact_telephone;
	public String upload_attachment_url;

	public String unified_user_id;
	public String health_rec_no;
	public String occupatiention_code;
	public String birth_date;
	public String edu_background_code;
	public String marital_code;
	public String ethnicgroup_code;
	public String province_id;
	public String city_id;
	public String town_name;

	public String abo_code;
	public String rh_code;
	public String allergy_mark;
	public String past_dis_his_mark;
	public String trauma_mark;
	public String transfuse_mark;
	public String proc_his_mark;
	public String hereditary_mark;
	public String expose_mark;

}

/*
 * Holds a patient's dossier together with the list of that patient's healing records. Both sit
 * under data, and success and message come from BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class HealingList4Json extends BaseBeanMy {
	/**
	 * Fixes the serialized form's version number independently of field changes.
	 */
	private static final long serialVersionUID = 1L;
	public HealingList data;

	public HealingList4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * Two independent parts, the record list and the owning dossier, either of which may be null.
	 */
	public class HealingList {
		public List<Healings> healings;
		public Dossier dossier;
	}

	/**
	 * Patient profile. Unlike the dossier in HealingListNew4Json it also carries clinical fields
	 * such as diagnose, department, hospital and topic.
	 */
	public class Dossier implements Serializable {
		public String id;
		public String disabled;
		public String telephone;
		public String address;
		public String diagnose;
		public String work;
		public String doctor_id;
		public String gender;
		public String create_date;
		public String qq;
		public String create_id;
		public String reg_no;
		public String name;
		public String marryed;
		public String user_id;
		public String card_no;
		public String weixin;
		public String topic_date;
		public String contact_tel;
		public String department;
		public String email;
		public String team_id;
		public String topic_id;
		public String birth_date;
		public String hospital;
		public String healing_date;
		public String dossier_type;
	}

	/**
	 * Same layout as HealingInfo4Json.Healing, plus base_disease and date_type.
	 */
	public class Healings implements Serializable {
		public String hospital;
		public String disabled;
		public String diagnose;
		public String dossier_type;
		public String base_disease;
		public String hos_name;
		public String dossier_id;
		public String create_date;
		public String create_id;
		public String healing_date;
		public String healing_name;
		public String team_id;
		public String healing_doctor;
		public String topic_id;
		public String date_type;
		public String department;
		public String id;
		public String topic_name;
	}

}

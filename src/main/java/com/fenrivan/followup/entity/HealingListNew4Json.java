/*
 * Holds a slimmer form of the dossier and healing list reply. The dossier keeps only personal
 * fields, and each healing record adds a category and a list of team names. Success and message
 * come from BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class HealingListNew4Json extends BaseBeanMy {
	/**
	 * Fixes the serialized form's version number independently of field changes.
	 */
	private static final long serialVersionUID = 1L;
	public HealingListNew data;

	public HealingListNew4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * Pairs the healing list with its dossier; either part may be missing from a reply.
	 */
	public class HealingListNew {

		public List<HealingNew> healings;

		public DossierNew dossier;
	}

	/**
	 * Personal and contact fields only; there are no diagnose, department or topic fields here.
	 */
	public class DossierNew implements Serializable {

		public String id;

		public String disabled;

		public String telephone;

		public String address;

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

		public String contact_tel;

		public String team_id;

		public String birth_date;

		public String email;
	}

	/**
	 * Condensed healing entry: category, date, name, hospital and diagnosis, with team names given
	 * as a list instead of single ids.
	 */
	public class HealingNew implements Serializable {

		public String healing_category;

		public String healing_date;

		public String healing_name;

		public String hos_name;

		public String diagnose;

		public String id;
        /**
         * 服务的小团队 团队名称
         */
		public List<String> topics;
	}
}

/*
 * Holds a patient search reply with two parts under data: a topic list and a paged list of
 * patients. The success flag and message live in BaseBeanMy, which both constructors rely on.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class DossierPatientUser4Json extends BaseBeanMy implements Serializable{
	
	public ResultData data;

	public DossierPatientUser4Json() {
	}

	public DossierPatientUser4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * The topics list and pageModel are independent, and either may be absent from a reply.
	 */
	public class ResultData{
		public List<Topics> topics;
		public PageModel pageModel;
	}
	
	/**
	 * Paging totals sit next to the rows of this page, so pageNo and pageSize describe pageData.
	 */
	public class PageModel{
		public List<PageData> pageData;
		public int totals;
		public int pageSize;
		public int pageNo;
	}
	
	public class PageData{
		public String user_id;
		public String dossier_id;
		public String name;
		public String reg_no;
		public String birth_date;
		public String telephone;
		public String card_no;
		public String upload_attachment_url;//头像路径
		public String gender_code;
	}
}

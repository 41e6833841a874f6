/*
 * One patient row of a grouped result list, with identity, contact and photo fields as strings
 * plus a client-side selection flag.
 */
package com.fenrivan.followup.entity.dossier;

import java.io.Serializable;

/**
 * 右边结果分组展示
 */
public class DossierUser implements Serializable {

	public String user_id;
	public String dossier_id;
	public String name;
	public String reg_no;
	public String card_no;
	public String birth_date;
	public String gender_code;
	public String upload_attachment_url;
	public String telephone;

	// 用于在该列表中，那一项被选中
	public boolean selectFlag = false; // 默认为不选


	public DossierUser(){}
}

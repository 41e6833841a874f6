package com.fenrivan.followup.entity;

import java.util.List;

public class HealingAllGroupItem4Json {

	/**
	 * id : null
	 * success : true
	 * msg : 操作成功
	 * data : [{"id":"40287edf565ef91701565efc82190001","type_name":"组名","sort":null,"parent_id":null,"child":false,"common_type_id":"402881f356c2b9050156c2c90ee40022"}]
	 */

	public String id;
	public boolean success;
	public String msg;
	/**
	 * Keys with no matching field, such as child in the sample, are skipped when parsing.
	 */
	public List<HealingAllGroupItem> data;

}

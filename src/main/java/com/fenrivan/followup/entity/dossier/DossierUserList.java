/*
 * One page of patients: totals 25 at pageSize 10 spans three pages, the last holding five.
 */
package com.fenrivan.followup.entity.dossier;

import java.io.Serializable;
import java.util.List;

/**
 * 患者列表和最下部的加载更多的bean
 */
public class DossierUserList implements Serializable {
	
	public int totals; // 总数量
	public int pageNo; // 第几页
	public int pageSize; // 一页多少行

	public List<DossierUser> pageData;
	
}

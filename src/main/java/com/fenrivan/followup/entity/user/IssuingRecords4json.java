/*
 * Paged salary record response: data.pageData lists IssuingRecords, and pageNo and pageSize are
 * Strings. totals is an int, so it reads 0 when never assigned.
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.util.List;

public class IssuingRecords4json extends BaseBeanMy {
	public class IssuingRecordsPageInfo{
		public List<IssuingRecords> pageData;
		public String pageNo;
		public String pageSize;
		public int totals;
	}
	public IssuingRecordsPageInfo data;

	public IssuingRecords4json(){
		super();
	}

	public IssuingRecords4json(boolean success, String msg) {
		super(success, msg);
	}

}

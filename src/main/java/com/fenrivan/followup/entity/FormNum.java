/*
 * Groups the parameters of a form-count query: writer, form, team and topic ids, a date range,
 * paging numbers and doctor id, plus done and undone counts. All are public fields set directly.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class FormNum implements Serializable{

	public String writer;
	public String flag;
	public String doneNum;
	public String undoneNum;
	public String formId;
	public String teamId;
	public String topicId;
	public int pageNo;
	public int pageSize;
	public String endDate;
	public String startDate;
	public String doctorId;
}

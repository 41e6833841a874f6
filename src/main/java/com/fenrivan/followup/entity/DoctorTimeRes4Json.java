/*
 * Holds a list of a doctor's schedule slots on top of the success and message state kept by
 * BaseBeanMy. The second constructor passes both values to it.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class DoctorTimeRes4Json extends BaseBeanMy{
	public List<DoctorSchedule> data;

	public DoctorTimeRes4Json() {
	}

	public DoctorTimeRes4Json(boolean success, String msg) {
		super(success,msg);
	}

	/**
	 * One slot: max_num is its only numeric field, and the day, time, type and place all stay as
	 * received strings.
	 */
	public class DoctorSchedule{
		/**时间ID*/
		public String id;
		/**医生ID*/
		public String  doctor_id;
		/**时间的日期*/
		public String  schedule_day;
		/**时间的时间段*/
		public String  schedule_time;
		/**预约的数量*/
		public int max_num;
		/**时间的状态：闲，待定，忙*/
		public String  schedule_type;
		/**增加一个医生时间状态描述*/
		public String constraint_desc;
		/**时间的地点类型*/
		public String  schedule_place;
		/**是否为剩余次数*/
		public String is_csm;
	}
}

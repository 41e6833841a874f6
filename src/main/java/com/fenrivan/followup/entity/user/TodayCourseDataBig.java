/*
 * Response wrapper whose data holds a TodayCourse with pageData kept as a raw String. The only
 * constructor takes a success flag and a message.
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.io.Serializable;

public class TodayCourseDataBig extends BaseBeanMy {

	public class TodayCourse implements Serializable {
		public String pageData;
	}

	public TodayCourse data;

	public TodayCourseDataBig(boolean success, String msg) {
		super(success, msg);
	}
}

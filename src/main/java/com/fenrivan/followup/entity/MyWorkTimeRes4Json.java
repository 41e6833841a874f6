/*
 * Response for a doctor's working time: data groups the weekly schedule rows, stop notices and
 * stopped dates, each as a list of inner-class records.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class MyWorkTimeRes4Json extends BaseBeanMy {
    public MyWorkTime data;

    public MyWorkTimeRes4Json(boolean success, String msg) {
        super(success, msg);
    }

    public MyWorkTimeRes4Json() {
    }

    /**
     * A list stays null when the response leaves it out, so check each one for null before reading
     * it.
     */
    public class MyWorkTime {

        public List<WorkSchedule> schedule;
        public List<StopInfo> stopInfo;
        public List<StopedSchedule> stopedschedule;

    }

    public class StopInfo {

        public String stop_notice;
        public String doctor_id;
        public String treatment_notice;
        public String tabId;
    }

    public class StopedSchedule {

        public String id;
        public String stop_time;
        public String doctor_id;
        public String stop_date;
        public String time;
        public String stop_reason;
    }

    /**
     * One weekly slot; off_flag and time_desc are kept as raw strings.
     */
    public class WorkSchedule {

        public String id;
        public String schedule_day;
        public String off_flag;
        public String schedule_type;
        public String schedule_type_str;
        public String schedule_place;
        public String time_desc;
    }
}

/*
 * Response describing a doctor's services: data is a SupplyData holding lists of photo, video and
 * phone service settings, appointment slots and schedule entries, plus one free-service record and
 * an app status string. Every nested type is a non-static inner class, so each instance is tied to
 * an enclosing response, and building one by hand takes a form like outer.new PhotoService().
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class MyPrivadeServiceNewRes4Json extends BaseBeanMy {
    public SupplyData data;

    public MyPrivadeServiceNewRes4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Single container for the payload; freeService is one object, while each other service kind
     * is a list.
     */
    public class SupplyData{
        public List<PhotoService> photoService;
        public List<AppointmentInfo> appointmentInfo;
        public List<VideoService> videoService;
        public List<PhoneService> phoneService;
        public FreeService freeService;
        public List<DoceSchedule> schedule;
        public String appStatus;
    }

    public MyPrivadeServiceNewRes4Json() {
    }

    /**
     * Serializable, but as an inner class it holds a hidden reference to the enclosing response,
     * so Java serialization writes that outer object too and needs it to be serializable.
     */
    public class PhotoService implements Serializable{
        public String id;
        public String doctor_id;
        public String active_flag;
        public String service_start_time;
        public String service_end_time;
        public String service_desc;
        public String service_cost;
        public String adv_type_id;
        public String service_persons;
        public String service_limit_value;
        public String waiting_num;
    }

    public class AppointmentInfo implements Serializable{
        public String id;
        public String schedule_type;
        public String schedule_time;
        public String schedule_day;
        public String schedule_place;
        public String constraint_desc;
        public String max_num;
    }

    /**
     * Same fields as PhotoService, but not marked Serializable.
     */
    public class VideoService{
        public String id;
        public String doctor_id;
        public String active_flag;
        public String service_start_time;
        public String service_end_time;
        public String service_desc;
        public String service_cost;
        public String adv_type_id;
        public String service_persons;
        public String service_limit_value;
        public String waiting_num;
    }

    /**
     * Same as VideoService plus one more field, is_csm, whose codes are listed on that field.
     */
    public class PhoneService{
        public String id;
        public String doctor_id;
        public String active_flag;
        public String service_start_time;
        public String service_end_time;
        public String service_desc;
        public String service_cost;
        public String adv_type_id;
        public String service_persons;
        public String service_limit_value;
        public String waiting_num;
        /**
         * 0:不收费，1：收费，不可操作；2：收费，可操作
         */
        public String is_csm;
    }

    /**
     * Serializable; carries the shared service fields plus pcount, limit_value, dcount and
     * service_count.
     */
    public class FreeService implements Serializable{
        public String id;
        public String doctor_id;
        public String active_flag;
        public String service_start_time;
        public String service_end_time;
        public String service_desc;
        public String service_cost;
        public String adv_type_id;
        public String service_persons;
        public String service_limit_value;
        public String waiting_num;
        public String pcount;//回复快的患者
        public String limit_value;//回复最慢时限
        public String dcount;//服务人数
        public String service_count;
    }

    /**
     * One schedule entry, holding schedule_type alongside a string schedule_type_str.
     */
    public class DoceSchedule {
        public String id;
        public String doctor_id;
        public String schedule_type;
        public String schedule_type_str;
        public String schedule_time;
        public String schedule_day;
        public String schedule_place;
    }

}

/*
 * Holds one patient's full record reply: personal fields, the linked healing (disease) record,
 * stage plans, current follow-up plans and signed courses. Each nested class is Serializable and
 * non-static, so Java code can only create one through a HealingInfo4Json instance. Success and
 * message come from BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class HealingInfo4Json extends BaseBeanMy {
	/**
	 * The single patient object; every list inside it may be absent when the reply leaves it out.
	 */
	public HealingInfoData data;

	public HealingInfo4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * Patient level data; the per-disease details sit in healing, not in these flat fields.
	 */
	public class HealingInfoData implements Serializable {

        /**
         * Dossier record id, separate from user_id and from the healing id inside healing.
         */
        public String id;
        /**
         * 疾病信息
         */
        public Healing healing;
        /**
         * 患者信息
         */
        public String disabled;
        public String telephone;
        public String address;
        public String work;
        public String doctor_id;
        public String gender;
        public String create_date;
        public String qq;
        public String create_id;
        public String reg_no;
        public String name;
        public String marryed;
        public String user_id;
        public String card_no;
        public String weixin;
        public String contact_tel;
        public String email;
        public String team_id;
        /**
         * Kept as the received string, with no date parsing here.
         */
        public String birth_date;
        /**
         * 阶段方案
         */
        public List<FartherPlans> plans;
        /**
         * 服务/随访计划（当前）
         */
        public List<DisPlans> disPlans;
        /**
         * 签约的课程(当前)
         */
        public List<DisCourse> disCourse;
    }
    /**
     * Disease entry tying a dossier to a hospital, doctor, team and topic by id, with topic_name
     * for display.
     */
    public class Healing implements Serializable{

        public String hospital;
        public String disabled;
        public String diagnose;
        public String dossier_type;
        public String hos_name;
        public String dossier_id;
        public String create_date;
        public String create_id;
        public String healing_date;
        public String healing_name;
        public String team_id;
        public String healing_doctor;
        public String topic_id;
        public String department;
        public String id;
        public String topic_name;
    }
    /**
     * A stage grouping: kind_name labels the group and plan holds its child items.
     */
    public class FartherPlans implements Serializable{

        public String id;
        /**
         * Child entries follow the ChildPlans layout and carry their own kind_name too.
         */
        public List<ChildPlans> plan;
        public String kind_name;
    }
    /**
     * A single plan item. Dates, flags and priorities all stay strings even where the sample shows
     * numbers.
     */
    public class ChildPlans implements Serializable{

        /**
         * id : 8a8194065bb37ba1015bb37bc491000d
         * disable : 0
         * isTask : 1
         * form_desc :
         * exec_date : 2017-03-21
         * plan_exec_date : 2017-03-12
         * is_now : 0
         * plan_id : 1
         * kindPriority : 0
         * priority : 0
         * title : 血压测量
         * parent_id : 8a8194065bb36ab3015bb36af27c0004
         * writer : ff80808157f1f4720157f1f78e470005
         * link :
         * update_time : 2017-07-11 09:03:56.0
         * kind_id : 1
         * owner :
         * type_flag : 2
         */

        public String id;
        public String disable;
        public String isTask;
        public String form_desc;
        public String exec_date;
        public String plan_exec_date;
        public String is_now;
        public String kindPriority;
        public String kind_id;
        public String plan_id;
        public String priority;
        public String title;
        public String parent_id;
        public String writer;
        public String link;
        public String update_time;
        public String owner;
        public String type_flag;
        /**
         * Not in the sample above, so it may be missing from a reply and stay null.
         */
        public String kind_name;

    }
    /**
     * Shares most ChildPlans fields, but has flag instead of isTask and no execution dates.
     */
    public class DisPlans implements Serializable{

        public String id;
        public String disable;
        public String flag;
        public String form_desc;
        public String is_now;
        public String plan_id;
        public String kindPriority;
        public String priority;
        public String title;
        public String parent_id;
        public String writer;
        public String link;
        public String update_time;
        public String kind_id;
        public String owner;
        public String type_flag;
        public String kind_name;

    }
    /**
     * A signed course entry holding free text, attachments and an embedded form, linked by
     * healing_id and plan_id.
     */
    public class DisCourse implements Serializable{

        public String name;
        /**
         * 签约
         */
        public String content;
        public String form_id;
        public String disabled;
        public String id;
        public String healing_id;
        public String uuid;
        public String happening_date;
        public String plan_id;
        public String create_date;
        public String create_id;
        /**
         * Same AttachmentList type that FindCourse4Json uses.
         */
        public List<AttachmentList> attachmentList;
        /**
         * 表单内容
         */
        public PlanForm plan_form;
    }
}

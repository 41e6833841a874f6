/*
 * Response grouping plans and forms by kind: data lists FartherPlans, each with a kind name and
 * its ChildPlans entries.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class Plans4Json extends BaseBeanMy{

    public Plans4Json(boolean success, String msg) {
        super(success, msg);
    }
//--------------------------------------- 计划和表单 Start ---------------------------
    public List<FartherPlans> data;
    /**
     * Parent group; plan stays null if the response leaves it out for that kind.
     */
    public class FartherPlans {
        public String id;
        public String kind_name;
        public List<ChildPlans> plan;
    }

    /**
     * A plan or a form according to type_flag; flags such as is_now, priority and disable are
     * strings, so compare them as text, for example "1".equals(is_now).
     */
    public class ChildPlans {
        public String id;
        public String plan_id;
        public String kind_id;
        public String title;
        public String link;
        public String disable;
        public String type_flag;//	 计划: PLAN  表单: FORM
        public String exec_date;
        public String isTask;
        public String form_desc;
        public String is_now;//1:表示是当前计划。0：表示不是当前计划
        public String update_time;
        public String owner;
        public String writer;
        public String priority; //0是优先级别是高的
        public String kindPriority;
        public String kind_name;
        public String parent_id;
        public String plan_exec_date;
    }
//--------------------------------------- 计划和表单 End ---------------------------
}

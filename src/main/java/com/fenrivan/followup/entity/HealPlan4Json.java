/*
 * Holds a user's plan list grouped by kind, plus "0"/"1" display switches. PlanList and PlanInfo
 * implement the multi-item interface of BaseRecyclerViewAdapterHelper. A PlanList is an expandable
 * header of type 0, and each PlanInfo is a row of type 1 beneath it.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 计划列表数据类
 * 
 *
 */
public class HealPlan4Json extends BaseBeanMy {
    /**
     * Fixes the serialized form's version number independently of field changes.
     */
    private static final long serialVersionUID = 1L;
	public PlanData data;

	public HealPlan4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * The three switch fields each hold "0" or "1" as text and are not parsed here.
	 */
	public class PlanData {
		public List<PlanList> planList;
		/** 是否是用户添加 0 不是 1 是 **/
		public String hasUserWriterOrNot;
		/** 显示注意事项 0 不显示 1 显示**/
		public String showCautionOrNot;
		/** 显示血压 0 不显示 1 显示**/
		public String showBPBOrNot;
	}

    /**
     * The adapter expands from the sub-item list kept by AbstractExpandableItem. plan is a
     * separate field, so its entries have to be placed there too for them to show on expansion.
     */
    public class PlanList extends AbstractExpandableItem<PlanInfo> implements MultiItemEntity {
        public String kind_name;
        public List<PlanInfo> plan;

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

	/**
	 * Row entry; returning item type 1 tells the adapter to lay it out differently from the type-0
	 * header.
	 */
	public class PlanInfo implements MultiItemEntity {
        public String user_id;
        public String exec_date;
        public String plan_exec_date;
        public String plan_id;
        public String title;
		/** 表单Id **/
		public String form_id;
        public String writer;
		/**
		 * Exists next to user_id, so a reply may fill either spelling independently.
		 */
		public String userId;
		/** 是否已完成 0 未完成 1完成**/
		public String isPass;
		/** 是否是随访数据 1 随访数据**/
		public String isTask;
		/** 跳转的链接**/
		public String link;
		/** 状态**/
		public String status;
		/**
		 * Text alongside status, which keeps the raw value.
		 */
		public String status_desc;
		/** 0 宣教用表单 1 评估用表单 2评估用JSP页面 **/
		public String type_flag;
		/**
		 * Repeats the group's kind name on each row, so a row can be read without its header.
		 */
		public String kind_name;
		public String  user_type;

        @Override
        public int getItemType() {
            return 1;
        }
    }
}

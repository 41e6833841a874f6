/*
 * Income response wrapper in which data.results holds the month income and score totals.
 * data.incomeList holds IncomeDetail entries, each with a date, income and expense figures in both
 * Str and Num forms, and its Orders. Every amount is a String, so callers must parse it before
 * summing. The no-arg constructor relies on BaseBeanMy's implicit super().
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.util.List;

public class IncomeDetail4json extends BaseBeanMy{
	public IncomeDetailData data;
	public class IncomeDetailData {
		public Results results;
		public List<IncomeDetail> incomeList;
	}

	public class Results {
		public String monthIncome;
		public String monthScore;
	}

	public class IncomeDetail {
		public String date;
		public String dayIncomeStr;
		public String dayIncomeScoreStr;
		public String dayIncomeNum;
		public String dayExpNum;
		public String dayIncomeScoreNum;
		public String dayExpScoreNum;
		public String dayExpStr;
		public String dayExpScoreStr;
		public List<Orders> orders;

	}
	/**
	 * Share amounts appear twice, as snake_case doctor_share_amount and as camelCase
	 * doctorShareAmount, and these are separate fields.
	 */
	public class Orders {
		public String id;
		public String user_id;
		public String order_no;
		public String order_id;
		public String total_amount;
		public String disc_amount;
		public String type_desc;
		public String type_code;
		public String pm_pay_model;
		public String doctor_share_amount;
		public String doctor_share_prop;
		public String user_share_amount;
		public String pay_flag;
		public String pay_date;
		public String salary_pay_flag;
		public String bill_id;
		public String question;
		public String original_pay_id;
		public String pm_pay_amount;
		public String hourMinute;
		public String doctorShareAmount;
		public String doctorShareScore;
	}
	public IncomeDetail4json(){}
	public IncomeDetail4json(boolean success, String msg) {
		super(success, msg);
	}
}

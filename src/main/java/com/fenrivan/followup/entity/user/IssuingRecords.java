package com.fenrivan.followup.entity.user;

/**
 * real_salary is stored as received. Nothing here derives it from salary, bonus, fine and
 * personal_tax.
 */
public class IssuingRecords {
	public String id;
	public String real_salary;  //实发工资
	
	public String bonus;//奖金
	public String send_time;
	public String start_date;//起始日
	public String end_date;;//截止日
	public String doctor_account_id;//医生账户Id
	public String send_user_id;//发放人Id
	public String send_date;
	public String salary;	 //原工资
	public String do_date;			//产生日期
	public String fine;			// 扣款项
	public String personal_tax;// 个人所得税
	public String do_user_id;
	public String doctorId;
}

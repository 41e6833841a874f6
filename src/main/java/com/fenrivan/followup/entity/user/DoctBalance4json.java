/*
 * Wallet balance response wrapper: data holds balance, share amount and the week and month amounts
 * and ranks, all as Strings, and both constructors defer to BaseBeanMy.
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

/**
 * 医生钱包余额
 */
public class DoctBalance4json extends BaseBeanMy {
	public DoctBalance data;
	public class DoctBalance {
		public String balance;
		public String shareAmount;
		public String weekAmount;
		public String weekRank;
		public String monthAmount;
		public String monthRank;

	}
	public DoctBalance4json(boolean sucess, String message) {
		super(sucess,message);
	}
	public DoctBalance4json() {
		super();
	}
}

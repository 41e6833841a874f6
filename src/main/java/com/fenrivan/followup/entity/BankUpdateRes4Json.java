/*
 * Response listing the doctor's bank cards. Each BankData entry holds the card number, the account
 * and branch names, the doctor ID, the ID-card number, a default flag and a nested Bank with code,
 * name and enabled flag.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 银行卡记录
 */

public class BankUpdateRes4Json extends BaseBeanMy {

    public BankUpdateRes4Json() {
    }

    public BankUpdateRes4Json(boolean b, String msg) {
        super(b, msg);
    }

    public List<BankData> data;

    /**
     * Member class with the same simple name as the top-level BankData in this package; inside
     * this file, BankData means this one.
     */
    public class BankData {
        public String id;
        public String bankCardNo;//银行卡号
        public String accountName;//账户名
        public String doctorId;//医生ID
        public Bank bank;
        public String accountSubName;//开户行
        /**
         * A string, "1" or "0", so compare it as text.
         */
        public String defaultFlag;//1默认0不是
        public String idCard;//身份证ID
    }

    public class Bank {
        public String bankCode;//银行code
        public String bankDesc;//银行名称
        public String disabled;//1有效0无效
        public String id;
    }
}

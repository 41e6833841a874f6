/*
 * Response wrapper that adds a list of bank entries to BaseBeanMy; every entry field is a string.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @Description 查询银行列表
 * @FileName com.fenrivan.followup.entity.QueryBankListRes4Json
 */
public class QueryBankListRes4Json extends BaseBeanMy {

    public List<BankList> data;

    public QueryBankListRes4Json() {

    }

    public QueryBankListRes4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Inner, not static: each entry belongs to an enclosing response instance.
     */
    public class BankList {
        public String id;
        public String bankCode;
        public String bankDesc;
        public String disabled;
    }
}

/*
 * Paged order list response; pageSize and pageNo arrive as strings while totals is an int.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class OrderInfo4json extends BaseBeanMy {

    public OrderPageInfo data;


    public OrderInfo4json(boolean success, String msg) {
        super(success, msg);
    }

    public OrderInfo4json() {
    }

    public class OrderPageInfo {
        public String pageSize;
        public String pageNo;
        public int totals;
        public List<OrderInfo> pageData;
    }

}

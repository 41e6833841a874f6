/*
 * Gson model for the account-balance detail response. results holds the month summary, and
 * incomeList holds one entry per day with its income, expense and score figures and the orders
 * behind them. Every field carries @SerializedName, so Java names can differ from JSON keys, as in
 * OrdersBean, where snake_case keys map to camelCase fields.
 */
package com.fenrivan.followup.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 账户余额详情接口实体
 *
 */

public class BalanceDetail implements Serializable {

    @SerializedName("results")
    public ResultsBean results;
    @SerializedName("incomeList")
    public List<IncomeListBean> incomeList;

    /**
     * Month summary: the earliest date, the month's income as text and an integer count of income
     * records.
     */
    public static class ResultsBean {

        @SerializedName("minDate")
        public String minDate;
        @SerializedName("monthIncome")
        public String monthIncome;
        @SerializedName("monthIncomeRecord")
        public int monthIncomeRecord;
    }

    /**
     * One day's figures. The amounts arrive as strings, and the two score text fields are typed
     * Object, so Gson keeps whatever JSON value arrives: a string, a number, null, a map or a
     * list.
     */
    public static class IncomeListBean {

        @SerializedName("dayIncomeScoreStr")
        public Object dayIncomeScoreStr;
        @SerializedName("dayExpScoreNum")
        public String dayExpScoreNum;
        @SerializedName("dayExpScoreStr")
        public Object dayExpScoreStr;
        @SerializedName("date")
        public String date;
        @SerializedName("dayExpNum")
        public String dayExpNum;
        @SerializedName("dayIncomeStr")
        public String dayIncomeStr;
        @SerializedName("dayIncomeNum")
        public String dayIncomeNum;
        @SerializedName("dayExpStr")
        public String dayExpStr;
        @SerializedName("dayIncomeScoreNum")
        public String dayIncomeScoreNum;
        /**
         * The orders that make up that day's figures; null if the key is missing from the JSON.
         */
        @SerializedName("orders")
        public List<OrdersBean> orders;

        /**
         * One paid order. With a 30.00 total and a share ratio of "0.7", the sample values give
         * the doctor 21.00 and the user 9.00; the split arrives from the server and nothing here
         * computes it.
         */
        public static class OrdersBean {

            @SerializedName("hourMinute") //时间 eg:09:40
            public String hourMinute;
            @SerializedName("total_amount") //总金额 eg:30.00
            public String totalAmount;
            @SerializedName("salary_pay_flag") //薪酬支付标志
            public String salaryPayFlag;
            @SerializedName("disc_amount") //抵扣金额(现金、积分等抵扣) eg:0
            public String discAmount;
            @SerializedName("pay_date") //支付时间
            public String payDate;
            /**
             * The only numeric amount in this class: Gson parses the JSON number into a double,
             * while the other amounts stay strings.
             */
            @SerializedName("doctor_share_amount") //医生分成金额 eg:21.00
            public double doctorShareAmount;
            @SerializedName("doctor_share_prop")//医生收益比率 eg:"0.7"
            public String doctorShareProp;
            /**
             * Typed Object, so it accepts any JSON value, including null.
             */
            @SerializedName("original_pay_id")//原支付id
            public Object originalPayId;
            @SerializedName("type_desc")//支付方式
            public String typeDesc;
            @SerializedName("type_code")//支付方式代码
            public String typeCode;
            @SerializedName("pay_flag") //支付标志
            public String payFlag;
            @SerializedName("question") //病情描述
            public String question;
            @SerializedName("user_share_amount") //用户分成金额 eg:9.00
            public String userShareAmount;
            @SerializedName("name") //用户姓名
            public String name;
            @SerializedName("user_id") //用户id
            public String userId;
            @SerializedName("pay_type") //支付方式
            public String payType;
            @SerializedName("id")
            public String id;
            @SerializedName("scoretype") //积分类型 eg:rmb
            public String scoretype;
            @SerializedName("order_no") //订单号
            public String orderNo;
            @SerializedName("bill_id") //账单id
            public String billId;
            @SerializedName("order_id") //订单id
            public String orderId;

        }
    }
}

/*
 * Response used by BloodSugarActivity for both the chart and the table: totals drives paging,
 * timeLimit fills the date range, userInfo fills the header, and glyList holds the readings.
 */
package com.fenrivan.followup.view.bloodsugar;

import java.util.List;

public class BSData {

    public int totals;
    /**
     * The activity treats "0" as "no readings"; any other value is drawn as a chart.
     */
    public String hasGlyOrNot;//是否有血糖数据 1有 0没有
    public String timeLimit;
    public UserInfoBean userInfo;
    public List<GlyListBean> glyList;

    public static class UserInfoBean {

        public String bedNo;//床号
        public String gender;
        public String name;
        public String age;
        public String inHosDate;//住院时间
    }

    public static class GlyListBean {

        public String operator;
        public String measureDate;
        public String result;//血糖数据
        public String measureDateYR;
        public String measureTime;
    }
}

/*
 * Holds one page of blood-pressure table data: the paging numbers pageNo, pageSize and totals,
 * plus the rows that BPTableAdapter binds, with every reading kept as a string.
 */
package com.fenrivan.followup.view.blood_pressure;

import java.util.List;

public class BPTableData {

    public String measurDateAll;
    public int pageNo;
    public int pageSize;
    public int totals;
    public List<PageDataBean> pageData;

    public static class PageDataBean {

        public String writer;
        public String pressureInfo;
        public String measurTime;
        public String measurDate;
        public String highPressure;
        public String lowPressure;
        public String rateInfo;
        public String heartRate;
    }
}

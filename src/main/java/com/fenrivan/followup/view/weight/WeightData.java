/*
 * A weight list response: record rows, a total count for paging, date range text, and a flag where
 * "0" means no data.
 */
package com.fenrivan.followup.view.weight;

import java.util.List;

public class WeightData {

    public int totals;
    public String measurDateAll;
    public List<RecordBean> record;
    public String isNullOrNot;

    public static class RecordBean {

        public String measurDate;
        public String measurDate2;
        public String writer;
        public String height;
        public String weight;
    }
}

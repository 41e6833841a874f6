/*
 * Plain holder for a blood-pressure chart response: a date string, a flag string and a list of
 * records whose readings, times and labels are all kept as strings.
 */
package com.fenrivan.followup.view.blood_pressure;

import java.util.List;

public class BPChartData {

    public String measurDateAll;
    public String isNullOrNot;
    public List<RecordBean> record;

    public static class RecordBean {

        public String writer;
        public String pressureInfo;
        public String measurTime;
        public String measurDate;
        public String measurDateTime;
        public String highPressure;
        public String lowPressure;
        public String rateInfo;
        public String heartRate;
    }
}

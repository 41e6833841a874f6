package com.fenrivan.followup.entity;

import java.util.List;

public class HealthData4Json extends BaseBeanMy {
    public List<DataEntity> data;

    /**
     * Readings arrive as text and may be null, as in the sample. Timestamps keep their trailing
     * fraction.
     */
    public static class DataEntity {
        /**
         * height : null
         * measur_hour : 第2小时
         * step : null
         * low_pressure : null
         * measur_date : 2016-11-21 11:14:34.0
         * high_pressure : null
         * weight : null
         * create_time : 2016-11-21 12:23:47.0
         */

        public String height;
        public String measur_hour;
        public String step;
        public String low_pressure;
        public String measur_date;
        public String high_pressure;
        public String weight;
        public String create_time;
    }
}

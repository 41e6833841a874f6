package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 二级科室列表
 */
public class DepartmentSub {

    /**
     * data : [{"id":"11","desc":"心血管内科"}]
     * msg : null
     * success : true
     */

    public String           success;
    public String           msg;
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * id : 11
         * desc : 心血管内科
         */

        public String id;
        public String desc;
    }
}

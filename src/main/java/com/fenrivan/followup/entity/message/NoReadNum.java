/*
 * Response wrapper whose data lists unread totals keyed by a type code.
 */
package com.fenrivan.followup.entity.message;

import java.util.List;

public class NoReadNum {


    /**
     * success : true
     * msg : 成功
     * id : -1
     * status : CSM-0
     * data : [{"num_all":0,"type":"1"},{"num_all":0,"type":"2"},{"num_all":0,"type":"3"},{"num_all":0,"type":"4"},{"num_all":0,"type":"5"},{"num_all":0,"type":"6"},{"num_all":0,"type":"7"},{"num_all":0,"type":"8"}]
     */

    public boolean success;
    public String msg;
    public int id;
    public String status;
    public List<DataEntity> data;

    /**
     * Each entry pairs num_all with a type string; the sample has one entry per type 1 through 8,
     * so finding one type means scanning the list.
     */
    public static class DataEntity {
        /**
         * num_all : 0
         * type : 1
         */

        public int num_all;
        public String type;
    }
}

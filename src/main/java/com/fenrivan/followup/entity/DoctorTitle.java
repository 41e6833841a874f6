package com.fenrivan.followup.entity;

import java.util.List;

/**
 * The top-level id is an int, while each entry's id is text, as the sample shows. msg may be null.
 */
public class DoctorTitle {

    /**
     * data : [{"id":"1","name":"主任医师"},{"id":"2","name":"副主任医师"},{"id":"3","name":"主治医师"},{"id":"4","name":"住院医师"}]
     * id : 0
     * msg : null
     * status : ok
     * success : true
     */

    public int         id;
    public String      msg;
    public String      status;
    public boolean     success;
    public List<DataEntity> data;


    public static class DataEntity {
        /**
         * id : 1
         * name : 主任医师
         */

        public String id;
        public String name;

    }
}

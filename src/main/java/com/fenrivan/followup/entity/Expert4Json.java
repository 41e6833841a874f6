/*
 * Wraps a paged expert list two levels deep: data.data holds the Expert rows next to the paging
 * numbers.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class Expert4Json {
    public Data data;
    public boolean success;
    public String msg;

    public class Data{
        public List<Expert> data;
        public int pageSize;
        public int pageNo;
        public int total;
    }

}

package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * Paging counters are primitives and read 0 when never set.
 */
public class BaseResult implements Serializable{

    public int totals;//data 总数据量
    public int pageNo;//当前页码
    public int pageSize;//当前页数据量

}

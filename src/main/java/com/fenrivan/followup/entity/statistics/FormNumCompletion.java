/*
 * Serializable bundle of done and undone counts, team, flag, paging fields and plan ids, so it can
 * travel in an Intent extra.
 */
package com.fenrivan.followup.entity.statistics;

import java.io.Serializable;
import java.util.List;

public class FormNumCompletion implements Serializable {
    public String doneNum;
    public String undoneNum;
    public String teamId;
    public String flag;
    public int pageNo;
    public int pageSize;
    /**
     * 随访计划ID集合
     */
    public List<String> planIds;
}

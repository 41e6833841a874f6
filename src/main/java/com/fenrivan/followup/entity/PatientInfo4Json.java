/*
 * Paged patient list response nested two levels deep: data.pageModel holds the paging numbers and
 * PatientInfo1 rows.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class PatientInfo4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;

    public PageData data;

    public PatientInfo4Json(Boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public class PageModel {
        public int pageSize;
        public int pageNo;
        public int totals;
        public List<PatientInfo1> pageData;
    }

    /**
     * Extra wrapper layer, so callers read the rows at data.pageModel.pageData.
     */
    public class PageData {
        public PageModel pageModel;
    }

}

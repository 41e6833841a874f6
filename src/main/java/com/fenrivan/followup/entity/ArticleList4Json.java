/*
 * Paged response for the article list: the base result plus data holding one page of ArticleInfo,
 * the total count, the page size and the page number.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 诊疗经验列表
 *
 */

public class ArticleList4Json extends BaseBeanMy {

    private static final long serialVersionUID = 1L;

    /**
     * Builds a result with only the success flag and message; data stays null.
     */
    public ArticleList4Json(boolean b, String msg) {
        super(b,msg);
    }

    public Data data;

    public class Data {
        public List<ArticleInfo> pageData;
        public int totals;
        public int pageSize;
        public int pageNo;
    }

}

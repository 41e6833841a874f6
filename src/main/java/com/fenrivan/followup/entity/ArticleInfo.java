/*
 * Serializable record of one clinical-experience article: text fields, the author doctor, view and
 * follow counts, and the review status with its comment.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class ArticleInfo implements Serializable {

    /**
     * Fixed version number, so serialized copies stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String abbrDesc;
    public String content;
    public String addDate;
    public String doctorId;

    // 关注量
    public int attentionCount;
    // 阅读量
    public int viewCount;

    //审核状态
    public String auditStatus;
    //审核意见
    public String audit_comment;

}

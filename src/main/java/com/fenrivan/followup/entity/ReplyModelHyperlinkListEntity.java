/*
 * Describes a hyperlink within a message template and orders links by numeric start position.
 */
package com.fenrivan.followup.entity;

import android.support.annotation.NonNull;

/**
 * @Description 短信模板中超链接列表
 */

public class ReplyModelHyperlinkListEntity implements Comparable<ReplyModelHyperlinkListEntity> {
    public String id;
    public String csmReplyModelId;
    public String startIndex;
    public String endIndex;
    public String hyperlinkUrl;
    public String hyperlinkName;

    public ReplyModelHyperlinkListEntity(int startIndex, int endIndex, String hyperlinkUrl, String hyperlinkName) {
        this.startIndex = startIndex + "";
        this.endIndex = endIndex + "";
        this.hyperlinkUrl = hyperlinkUrl;
        this.hyperlinkName = hyperlinkName;
    }


    @Override
    public int compareTo(@NonNull ReplyModelHyperlinkListEntity o) {
        // Parses both start indexes on each compare, so a null or non-numeric value throws
        // NumberFormatException; "3" against "10" gives -7, sorting "3" first.
        int i = Integer.parseInt(startIndex);
        int j = Integer.parseInt(o.startIndex);
        return i - j;
    }
}

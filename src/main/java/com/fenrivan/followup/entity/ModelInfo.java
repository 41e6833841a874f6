/*
 * Reply template with a name, content, owning doctor id and hyperlink entries.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class ModelInfo {
    public String id;
    public String modelName;
    public String modelContent;
    public String doctorId;
    public List<ReplyModelHyperlinkListEntity> replyModelHyperlinkList;
}

/*
 * Response for reply templates: msg, success, status and id at the top, and data holding replyList
 * entries, each with a name, content and list of hyperlinks.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class MessageModel {
    public String msg;
    public boolean success;
    public String status;
    public int id;
    public DataEntity data;

    public static class DataEntity {
        public List<ReplyListEntity> replyList;

        public static class ReplyListEntity {
            public String id;
            public String doctor_id;
            public String create_time;
            public String model_name;
            public String model_content;
            public List<ReplyModelHyperlinkListEntity> csmReplyModelHyperlinkList;
        }
    }
}

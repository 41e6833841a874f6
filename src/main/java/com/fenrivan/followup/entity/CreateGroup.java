/*
 * Request to create a discussion group: the creator's doctor ID, group name, description, avatar
 * URL, room ID and the other members.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * description: 创建讨论组管理员信息
 */
public class CreateGroup {

    public String doctorId;//当前用户的id
    public String groupName;
    public String groupDesc;
    public String headUrl;
    public String roomId;
    public List<Members> members;//非管理员

    /**
     * Built from a doctor ID alone, so a new member is neither manager nor pinned until those
     * string flags are changed.
     */
    public static class Members {

        public String doctorId;
        public String isManager = "0";//管理员标识,可选值:（0/1）
        public String isTop = "0";//是否置顶可选默认0

        public Members(String doctorId) {
            this.doctorId = doctorId;
        }
    }
}

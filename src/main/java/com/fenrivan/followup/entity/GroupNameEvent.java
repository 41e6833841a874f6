/*
 * Carries a group name that is fixed at construction and read through getGroupName.
 */
package com.fenrivan.followup.entity;

/**
 * 群名称修改事件
 */
public class GroupNameEvent {
    private String groupName;

    public GroupNameEvent(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}

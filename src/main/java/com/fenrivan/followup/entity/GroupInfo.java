/*
 * Holds one member's view inside a group: identity, hospital, title and specialty, plus string
 * flags for friend status, creator, pinned and manager roles.
 */
package com.fenrivan.followup.entity;

public class GroupInfo {

    public String daily_name;
    public String hos_name;
    public String doctor_id;
    /**isFriend=1表示  已经是好友*/
    public String isFriend;
    public String doctor_head_url;
    public String name;
    /**
     * Like isFriend, this and the next two flags are strings, not booleans, so callers compare
     * text values.
     */
    public String is_creater;
    public String is_top;
    public String is_manager;
    public String title_name;
    public String good_disease;
}

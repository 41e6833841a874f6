/*
 * Holds a reply listing label types as HealingGroupType entries, with its own success and message
 * fields.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class HealingGroupType4Json {

    /**
     * id : 0
     * success : true
     * msg :
     * data : [{"common_type_id":"111","type_name":"类型1"},{"common_type_id":"222","type_name":"类型2"},{"common_type_id":"3333","type_name":"类型3"}]
     */

    public String id;
    public boolean success;
    public String msg;
    public List<HealingGroupType> data;

}

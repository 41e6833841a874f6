/*
 * Holds a reply whose data is a list of team labels, each mapped to HealingGroupItem. The success
 * flag and message are declared here directly, with no BaseBeanMy base.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class HealingGroupItem4Json {

    /**
     * id : 0
     * success : true
     * msg :
     * data : [{"id":"40287edf565ffd0b01565ffd58c90000","group_name":"数据组1","parent_id":0,"common_type_id":1},{"id":"40287edf565ffd0b0156600ee0400001","group_name":"数据组22","parent_id":null,"common_type_id":12},{"id":"40287edf565ffd0b015660243b420002","group_name":"数据组22","parent_id":null,"common_type_id":12},{"id":"40287edf565ffd0b0156602665f60003","group_name":"数据n组22","parent_id":null,"common_type_id":12},{"id":"40287edf565ffd0b0156602688a90004","group_name":"数据n组22","parent_id":null,"common_type_id":12}]
     */

    public String id;
    public boolean success;
    public String msg;
    /**
     * Each element becomes a HealingGroupItem, whose ischecked stays false unless the reply
     * carries that key.
     */
    public List<HealingGroupItem> data;

}

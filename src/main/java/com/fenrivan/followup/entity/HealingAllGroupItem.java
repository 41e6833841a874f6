/*
 * Holds one top-level team group and the child team labels listed under it. ischecked starts false
 * and is meant for local selection state.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 团队标签 二维
 */
public class HealingAllGroupItem implements Serializable{
	public String  id ;
	public String  common_type_id ;
    public String  parent_id;
    public String type_name ; //组名
    public String sort ;
    /**
     * Defaults to false when the object is built and no value is given for it.
     */
    public boolean ischecked=false ;
	/**
	 * 组内部团队成员的list 团队
	 */
    public List<HealingGroupItem> children_type ;
}

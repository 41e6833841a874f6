/*
 * Holds one team label: ids, name, parent link, sort value and a local checked flag.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**团队标签*/
public class HealingGroupItem implements Serializable{
	public String  id ;
	public String  common_type_id ;
    public String type_name ; //组名
    public String  parent_id;
    public boolean ischecked=false ;
    public String sort ;
}

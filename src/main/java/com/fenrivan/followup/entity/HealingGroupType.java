/*
 * Holds one label type with a local checked flag that starts false.
 */
package com.fenrivan.followup.entity;

public class HealingGroupType {

    public boolean checked=false ;
    public String common_type_id ;
    public String type_name ;
}

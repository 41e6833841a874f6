/*
 * Holds the ids and type name sent when creating a team group label.
 */
package com.fenrivan.followup.entity;

public class HealingGroupAdd {
    public String id ;
    public String commonTypeId ;
    public String doctorId;
    public String typeName;
    public String parentId;
}

/*
 * Holds an id with its integer sort position, for reordering labels.
 */
package com.fenrivan.followup.entity;

public class HealingGroupSort {
    public String id ;
    public int sort;
}

/*
 * Plain holder for a title option's id, its name and its list selection flag.
 */
package com.fenrivan.followup.entity;

/**
 * 职称
 */
public class Titles {

    public String id;
    public String name;
    /** 列表中是否选中 */
    public boolean isChecked;
}

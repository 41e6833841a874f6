/*
 * Pairs a title with its id, both public strings.
 */
package com.fenrivan.followup.entity;

public class XuanJiao {
    public String title;//病症
    public String id;//病症id
}

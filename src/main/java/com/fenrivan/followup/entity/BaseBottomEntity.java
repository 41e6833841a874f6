/*
 * Base for bottom-sheet options, adding only an isChecked flag that starts false so that
 * subclasses can be multi-selected.
 */
package com.fenrivan.followup.entity;

public class BaseBottomEntity {
    public boolean isChecked;
}

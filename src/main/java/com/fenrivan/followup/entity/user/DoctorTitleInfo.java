/*
 * Title label paired with a checked flag, both set only through the single constructor.
 */
package com.fenrivan.followup.entity.user;

public class DoctorTitleInfo {
    public String title;
    public boolean isChecked;

    public DoctorTitleInfo(String title, boolean isChecked) {
        this.title = title;
        this.isChecked = isChecked;
    }
}

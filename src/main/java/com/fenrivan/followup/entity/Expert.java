/*
 * Holds one expert's public profile. star_num is the only numeric field, and every other field is
 * text.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Expert implements Serializable {
    public String doctor_id;
    public String name;
    public String title_name;
    public String hos_name;
    public String simple_desc;
    public int star_num;
    public String photo_url;
}

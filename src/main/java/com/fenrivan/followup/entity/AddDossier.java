package com.fenrivan.followup.entity;

import java.util.List;

/**
 * Request holder with public fields; anything not set stays null.
 */
public class AddDossier {

    public String doctorId;
    // 住院号
    public String reg_no;

    //所属团队ID
    public String default_group_id;
    public String default_group_name;
    public String dossier_other_info;
    public String healing_other_info;
    public List<String> expandRels;
}

/*
 * Response wrapper adding a list of team entries to BaseBeanMy; each entry is Serializable and
 * stores every value, dates included, as text.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @FileName com.fenrivan.followup.entity.TeamInfo4Json
 */

public class TeamInfo4Json extends BaseBeanMy {

    public List<TeamInfoData> data;

    /**
     * The only constructor; it passes both values to BaseBeanMy and leaves data null.
     */
    public TeamInfo4Json(boolean isSuccess, String stMsg) {
        super(isSuccess, stMsg);
    }

    public class TeamInfoData implements Serializable {
        public String id;
        public String online_dep_id;
        public String dep_name;
        public String dep_type;
        public String member_level;
        public String agreed;
        public String add_date;
        public String reply_date;
        public String doctor_id;
    }
}

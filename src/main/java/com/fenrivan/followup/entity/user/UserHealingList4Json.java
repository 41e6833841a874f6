/*
 * Response wrapper whose data is a list of Healings entries, each holding dossier, diagnosis,
 * date, doctor, hospital, topic and team fields as Strings. The only constructor passes success
 * and message to BaseBeanMy.
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

public class UserHealingList4Json extends BaseBeanMy {
    public List<Healings> data;
    public class Healings implements Serializable{
        public String id;
        public String dossier_id;
        public String diagnose;
        public String healing_date;
        public String healing_doctor;
        public String healing_name;
        public String hos_name;
        public String create_id;
        public String create_date;
        public String dossier_type;
        public String topic_id;
        public String team_id;
        public String hospital;
        public String disabled;
        public String topic_name;
    }

    public UserHealingList4Json(boolean sucess, String message) {
        super(sucess, message);
    }

}

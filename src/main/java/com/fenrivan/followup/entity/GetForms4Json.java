/*
 * Holds a list of selectable forms from the server, each with an id, title, flag and text. Success
 * and message come from BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class GetForms4Json extends BaseBeanMy {
    public List<GetForm> data;

    public GetForms4Json(boolean success, String msg) {
        super(success, msg);
    }

    public class GetForm{
        public String formId;
        public String title;
        public String flage;
        public String content_text;
        /**
         * Starts false and is meant for local selection state, unless the reply carries an
         * isChecked key.
         */
        public boolean isChecked;
    }
}

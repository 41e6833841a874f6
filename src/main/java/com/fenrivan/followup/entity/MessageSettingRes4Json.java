/*
 * Response holding one doctor's message setting in data, with its own success, msg and id fields.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class MessageSettingRes4Json implements Serializable {

    public boolean success;
    public String msg;
    public MessageSetting data;
    public String id;

    public MessageSettingRes4Json(String id, boolean success, String msg) {
        this.success = success;
        this.msg = msg;
        this.id = id;
    }

    public MessageSettingRes4Json() {
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing instance, as in res.new
     * MessageSetting().
     */
    public class MessageSetting {
        public String id;
        public String doctor_id;
        public String on_flag;
    }
}

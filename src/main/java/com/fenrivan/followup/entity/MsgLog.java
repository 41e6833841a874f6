/*
 * Query for a doctor's message log: paging, receiver name and phone, send state, kind and a time
 * range, all held as strings.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class MsgLog implements Serializable{
        public String doctorId;

    public MsgLog() {

    }

    public String pageNo;
    public String pageSize;
    public String receiverName;
    public String receiverTelephone;
    public String sendState;
    public String msgKind;
    public String msgTimeStart;
    public String msgTimeEnd;
}

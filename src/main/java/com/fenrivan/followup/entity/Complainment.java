/*
 * Serializable complaint holding the user ID, a contact phone and the complaint text.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 投诉对象
 */

public class Complainment implements Serializable {

    private static final long serialVersionUID = 1673470704320149723L;

    public String userId;
    public String contactTel;
    public String complsContent;
}

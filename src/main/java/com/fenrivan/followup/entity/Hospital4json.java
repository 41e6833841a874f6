/*
 * Response that adds a list of hospitals in data to the success flag and message passed up to
 * BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class Hospital4json extends BaseBeanMy {
    public Hospital4json(boolean success, String msg) {
        super(success, msg);
    }

    public List<Hospital> data;
}

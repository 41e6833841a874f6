/*
 * Wraps one OrderDetail in data; the two-argument constructor sets the inherited success and msg
 * fields directly.
 */
package com.fenrivan.followup.entity;

public class OrderDetail4Json extends BaseBeanMy {
    public OrderDetail data;

    public OrderDetail4Json(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public OrderDetail4Json() {
    }

}

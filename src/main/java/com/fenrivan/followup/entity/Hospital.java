/*
 * Serializable hospital entry with a public id and name, built either empty or with both values.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Hospital implements Serializable {
    private static final long serialVersionUID = 1L;

    public Hospital(String id, String hosName) {
        this.id = id;
        this.hosName = hosName;
    }

    public Hospital() {
    }

    public String id;//医院ID
    public String hosName;//医院名称

    @Override
    public String toString() {
        // Prints hosName before id, the reverse of the constructor's argument order.
        return "Hospital{" +
                "hosName='" + hosName + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}

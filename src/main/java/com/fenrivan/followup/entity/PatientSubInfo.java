/*
 * Pairs a doctor id with a list of relation strings.
 */
package com.fenrivan.followup.entity;

import java.util.ArrayList;
import java.util.List;

public class PatientSubInfo {
    public String doctorId;
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    public List<String> expandRels = new ArrayList<>();

    public PatientSubInfo(String doctorId, List<String> expandRels) {
        this.doctorId = doctorId;
        this.expandRels = expandRels;
    }
}

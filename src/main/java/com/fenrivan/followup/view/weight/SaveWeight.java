/*
 * Carries one height and weight entry, all as strings, to the save request.
 */
package com.fenrivan.followup.view.weight;

public class SaveWeight {

    public String userId;
    public String planId;
    public String height;
    public String weight;
    public String doctorId;
    public String measurDate;
}

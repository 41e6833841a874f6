/*
 * Summary record with all fields public strings; in the sample, summaryDate is a bare date while
 * auditDate adds hours and minutes, so one date pattern will not parse both.
 */
package com.fenrivan.followup.entity.dossier;

public class SumInfo {

    /**
     * emrAdmId : 75||8
     * emrRegNo : 47353
     * summaryDate : 2018-03-13
     * summaryDoctor : 1516
     * examSummary : text
     * auditDate : 2018-03-02 08:22
     * auditDoctor : 10001
     */

    public String emrAdmId;
    public String emrRegNo;
    public String summaryDate;
    public String summaryDoctor;
    public String examSummary;
    public String auditDate;
    public String auditDoctor;
}

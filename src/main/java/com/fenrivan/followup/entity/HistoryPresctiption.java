/*
 * Carries one past prescription for a selectable list: an id, a creation time kept as a string, a
 * checked flag, and medicine names split into matched and unmatched lists, each read and written
 * through getters and setters.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @desc 历史处方
 */

public class HistoryPresctiption {
    /**
     * Selection state; a new instance starts unchecked because boolean fields default to false.
     */
    private boolean checked;
    private String prescriptionId;
    private String createTime;
    private List<String> matchedMedicineNames;
    private List<String> unmatchedMedicineNames;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object; the
     * setters likewise keep the caller's list reference.
     */
    public List<String> getMatchedMedicineNames() {
        return matchedMedicineNames;
    }

    public void setMatchedMedicineNames(List<String> matchedMedicineNames) {
        this.matchedMedicineNames = matchedMedicineNames;
    }

    public List<String> getUnmatchedMedicineNames() {
        return unmatchedMedicineNames;
    }

    public void setUnmatchedMedicineNames(List<String> unmatchedMedicineNames) {
        this.unmatchedMedicineNames = unmatchedMedicineNames;
    }
}

/*
 * Data holder for a commonly used medicine. Its fields combine those of a Western entry and a
 * Chinese item in Prescription, plus usage and flag, and all are Strings with plain accessors.
 */
package com.fenrivan.followup.entity;

/**
 * 常用药品
 */
public class CommonMedicine {
    private String code;
    private String name;
    private String recommendedDosage;
    private String frequency;
    /**
     * Kept separate from drugUsage; the two are stored and returned independently.
     */
    private String usage;
    private String drugUsage;
    private String treatment;
    /**
     * Matches the field of the same name on Prescription's Chinese items.
     */
    private String minDosageUnit;
    /**
     * Stored as a String; no values are checked here.
     */
    private String flag;

    /**
     * The accessors below only read and write fields; a null that is set comes back as null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommendedDosage() {
        return recommendedDosage;
    }

    public void setRecommendedDosage(String recommendedDosage) {
        this.recommendedDosage = recommendedDosage;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getMinDosageUnit() {
        return minDosageUnit;
    }

    public void setMinDosageUnit(String minDosageUnit) {
        this.minDosageUnit = minDosageUnit;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

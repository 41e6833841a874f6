/*
 * Data holder for a prescription: a list of Western medicines, each with its own dosage,
 * frequency, usage and treatment, and one Chinese medicine group whose usage, frequency and
 * treatment apply to all its items. Every value is a String with no parsing or checks, and unset
 * fields stay null.
 */
package com.fenrivan.followup;

import java.util.List;

/**
 * 处方
 */
public class Prescription {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<WesternMedicinesBean> westernMedicines;
    /**
     * A single group, not a list; null when no Chinese medicines were set.
     */
    private CnMedicinesBean cnMedicines;

    /**
     * Returns and stores the list reference itself, so changes the caller makes later show up
     * here.
     */
    public List<WesternMedicinesBean> getWesternMedicines() {
        return westernMedicines;
    }

    public void setWesternMedicines(List<WesternMedicinesBean> westernMedicines) {
        this.westernMedicines = westernMedicines;
    }

    public CnMedicinesBean getCnMedicines() {
        return cnMedicines;
    }

    public void setCnMedicines(CnMedicinesBean cnMedicines) {
        this.cnMedicines = cnMedicines;
    }

    /**
     * One Western drug; every dosing field is stored on the entry itself.
     */
    public static class WesternMedicinesBean {
        private String code;
        private String name;
        private String recommendedDosage;
        private String frequency;
        private String drugUsage;
        private String treatment;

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
    }

    /**
     * Chinese medicines as one group: treatment, usage and frequency are stored once here rather
     * than on each item.
     */
    public static class CnMedicinesBean {
        /**
         * Null until set; each item carries only a code, a name, a dosage and minDosageUnit.
         */
        private List<ItemsBean> items;
        private String treatment;
        private String drugUsage;
        private String frequency;

        /**
         * Same reference as the one passed to setItems; no copy is made.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getDrugUsage() {
            return drugUsage;
        }

        public void setDrugUsage(String drugUsage) {
            this.drugUsage = drugUsage;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        /**
         * One Chinese medicine in the group; unlike a Western entry, it has minDosageUnit in place
         * of frequency, usage and treatment.
         */
        public static class ItemsBean {
            private String code;
            private String name;
            private String recommendedDosage;
            private String minDosageUnit;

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

            public String getMinDosageUnit() {
                return minDosageUnit;
            }

            public void setMinDosageUnit(String minDosageUnit) {
                this.minDosageUnit = minDosageUnit;
            }
        }
    }
}

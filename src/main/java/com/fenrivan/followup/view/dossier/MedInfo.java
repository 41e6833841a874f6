package com.fenrivan.followup.view.dossier;

/**
 * 既往用药
 */

public class MedInfo {
    /**
     * 药品名称
     */
    public String medicineName;
    /**
     * 用药剂量
     */
    public String medicineMount;
    /**
     * 用药剂量单位
     */
    public String medicineUnit;
    /**
     * 用药频次
     */
    public String medicineFreq;
    /**
     * 用药用法
     */
    public String medicineInst;
    /**
     * 用药每次用量
     */
    public String medicineDosage;
}

/*
 * Plain holder for one surgery record; each string field fills one column of a surgery table row.
 */
package com.fenrivan.followup.view.dossier;

/**
 * 手术信息
 */
public class SurgeInfo {

    public String anesthDoctor;
    public String anesthType;
    public String incHealingLevel;
    public String surgeCode;
    public String surgeDate;
    public String surgeDoctor;
    public String surgeDoctor1;
    public String surgeDoctor2;
    public String surgeLevel;
    public String surgeName;
}

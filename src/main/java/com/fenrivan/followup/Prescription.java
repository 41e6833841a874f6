package com.fenrivan.followup;

/**
 * 处方
 */
public class Prescription {
}

package com.fenrivan.followup.entity;

/**
 * 常用药品
 */
public class CommonMedicine {
}

package com.fenrivan.followup.entity;

/**
 * 科室: DepartmentTResult 的列表项
 */
public class DepartmentT {
}

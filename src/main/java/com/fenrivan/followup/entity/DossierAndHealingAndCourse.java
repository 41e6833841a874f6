package com.fenrivan.followup.entity;

/**
 * 档案、随访、病程一起保存 (字段由添加档案页面填写)
 */
public class DossierAndHealingAndCourse {
}

package com.fenrivan.followup.entity;

/**
 * 只有成功与否和提示的结果
 */
public class SimpleBean extends BaseBeanMy {
}

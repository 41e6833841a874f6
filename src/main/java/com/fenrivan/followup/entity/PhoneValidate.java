package com.fenrivan.followup.entity;

/**
 * 手机号校验结果
 */
public class PhoneValidate extends BaseBeanMy {
}

/*
 * Bank option holding the bank's code and its display name.
 */
package com.fenrivan.followup.entity;

public class BankData {
    //银行code
    public String bankCode;
    //银行名称
    public String bankDesc;
}

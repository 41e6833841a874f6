/*
 * Serializable row for one income record of a day: four plain strings, Time, cost, zixun and Data,
 * with no parsing or checks.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 账户余额详情具体某一天的收益记录实体
 *
 */

public class BalanceOrder implements Serializable {

    public String Time;
    public String cost;
    public String zixun;
    public String Data;
}

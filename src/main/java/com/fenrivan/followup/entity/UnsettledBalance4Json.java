/*
 * Response wrapper whose data holds one summed unsettled balance as a string.
 */
package com.fenrivan.followup.entity;

/**
 * @Description 查询未结清余额
 * @FileName com.fenrivan.followup.entity.UnsettledBalance4Json
 */

public class UnsettledBalance4Json extends BaseBeanMy {


    /**
     * data : {"sumAmountBalance":"0"}
     */

    public Balance data;

    /**
     * Non-static inner class, tied to an enclosing response.
     */
    public class Balance{
        public String sumAmountBalance;
    }
}

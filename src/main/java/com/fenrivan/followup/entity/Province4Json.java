/*
 * Response wrapper that adds a list of Province records to BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @FileName com.fenrivan.followup.entity.Province4Json
 */

public class Province4Json extends BaseBeanMy {
    public List<Province> data;
}

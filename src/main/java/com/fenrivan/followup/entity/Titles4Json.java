/*
 * Response wrapper adding a list of Titles entries to BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @Description 随访计划中的组名
 * @FileName com.fenrivan.followup.entity.Titles4Json
 */

public class Titles4Json extends BaseBeanMy{

    public List<Titles> data;
}

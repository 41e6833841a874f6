package com.fenrivan.followup.entity;

/**
 * @Description 添加药物返回的信息
 * @FileName com.fenrivan.followup.entity.SynMedicine4Json
 */

public class SynMedicine4Json {

    /**
     * status : 201
     * id : 0
     * msg : 添加成功
     * success : false
     */

    public String status;
    public int id;
    public String msg;
    /**
     * Text rather than boolean here, so compare its value as a string.
     */
    public String success;
}

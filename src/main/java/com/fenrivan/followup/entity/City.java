/*
 * Serializable city record: code, enabled flag as "1" or "0", name, remark, priority and province
 * code, all strings.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 城市对象
 */

public class City implements Serializable {
    //城市code
    public String id;
    //是否开通服务1有效0无效
    public String disabled;
    //城市名称
    public String cityDesc;
    public String remark;
    //优先级
    public String priority;
    //省code
    public String provinceId;
}

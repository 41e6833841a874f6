/*
 * Service state: id, active flag and price as strings.
 */
package com.fenrivan.followup.entity;

public class PhotoTextStatus {
    public String serviceId;//项目主键
    public String activeFlag;//是否激活，激活=1
    public String serviceCost;//价格

}

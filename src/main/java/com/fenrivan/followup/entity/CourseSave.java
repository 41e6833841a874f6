/*
 * Request body for saving a course record: name, type, dates, symptoms, signs, content and chief
 * complaint, the follow-up and plan it belongs to, the signature UUID and the attached form IDs.
 */
package com.fenrivan.followup.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 病程记录实体
 *
 */
public class CourseSave {
    public String id;//新建分组保存不需要传该值，查看分组详情需要
    public String name;
    public String typeId;
    public String disabled;
    public String createDate;
    public String symptoms;
    public String signs;
    public String content;
    public String happeningDate;
    public String createId;
    public String healingId;
    public String planId;//随访方案ID
    public String uuid;//UUID存储医护签名
    public String zhuSu;//主诉
    /**
     * Starts as an empty list rather than null, so callers can add form IDs directly.
     */
    public List<String> formIds=new ArrayList<>();
}

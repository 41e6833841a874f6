/*
 * Serializable holder whose fields, age and fileSize included, are all unparsed strings.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 聊天中分享的病历
 */
public class CaseInfo implements Serializable {
    public String name;
    public String gender;
    public String age;
    public String fileSize;
    public String url;
}

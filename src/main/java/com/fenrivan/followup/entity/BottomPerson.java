/*
 * Filter option by doctor name: writer and content strings, set in that order by the constructor,
 * plus the inherited checked flag.
 */
package com.fenrivan.followup.entity;

/**
 * DatePicker中 按医生姓名筛选实体类
 */

public class BottomPerson extends BaseBottomEntity{
    public BottomPerson(String writer, String content) {
        this.writer = writer;
        this.content = content;
    }
    public String writer;
    public String content;
}

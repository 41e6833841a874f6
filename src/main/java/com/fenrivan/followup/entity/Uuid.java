package com.fenrivan.followup.entity;

/**
 * Bare holder for a uuid, its type ID and event time; nothing here is validated.
 */
public class Uuid {
    public String uuid;//uuid
    public String typeId;//类型ID
    public String happeningDate;//事件发生时间。
}

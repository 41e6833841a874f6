/*
 * Holds one prescription line as private strings behind getters and setters. Five getters, name
 * through course, pass their value through StringUtils.doNullString before returning it. getId and
 * getFlag hand back the stored value unchanged, so their callers see exactly what was set, null
 * included.
 */
package com.fenrivan.followup.entity;

import com.fenrivan.followup.util.StringUtils;

/**
 * @description 西药
 */
public class WesternMedicine {

    private String id;//西药id
    private String name;//名称
    private String consumption;//每次用量
    private String frequency;//频率
    private String usage;//用法
    private String course;//疗程
    private String flag;// 1-常用，0-长期


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils.doNullString(name);
    }

    /**
     * Setters store the argument as given; any handling by doNullString happens only when a value
     * is read.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getConsumption() {
        return StringUtils.doNullString(consumption);
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getFrequency() {
        return StringUtils.doNullString(frequency);
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getUsage() {
        return StringUtils.doNullString(usage);
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getCourse() {
        return StringUtils.doNullString(course);
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


}

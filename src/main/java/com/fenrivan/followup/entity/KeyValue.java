/*
 * Pairs an id with a display name; toString returns the name, so widgets that render items through
 * toString show it.
 */
package com.fenrivan.followup.entity;

/**
 * 选项: id 和显示名称
 */
public class KeyValue {
    public String id;
    public String name;

    public KeyValue(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Pairs a room id with a type string, both supplied through its only constructor.
 */
package com.fenrivan.followup.entity;

/**
 * 会话列表消息展示
 */

public class ILiveMessage {

    public ILiveMessage(String roomId, String type) {
        this.roomId = roomId;
        this.type = type;
    }

    public String roomId;
    public String type;
}

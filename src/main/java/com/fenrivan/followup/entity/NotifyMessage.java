/*
 * Notification fields: type, link, message kind, sender id and name, a sound flag and several
 * codes, all strings.
 */
package com.fenrivan.followup.entity;

/**
 * 消息通知
 */

public class NotifyMessage {
	/**
	 * 类型：information
	 */
	public String type;
	/**
	 * 默认为空。 如果type为link，表示链接到网页
	 */
	public String link;
	public String id;
	/**
	 * 消息类型，message:医生消息，sms：短信消息
	 */
	public String messageType;
	public String codeId;
	public String writer;
	public String flag;
	public String from_user_id;
	public String from_user_name;

	/**
	 * 接收消息后是否播放消息。
	 * 值为1表示播放，值为0表示不播放。
	 * 默认为1.
	 */
	public String sound;
}

/*
 * Response wrapper; data carries the unread count and, under PagerModel, one page of messages.
 */
package com.fenrivan.followup.entity.message;

/**
 * 读取消息JSON
 */
public class Message4Json {

	public boolean success;

	public MessageData data;

	public String msg;

	public class MessageData {

		public int numNoRead; // 未读消息条数

		public MessageInfo PagerModel; // 分页消息数据

	}

}

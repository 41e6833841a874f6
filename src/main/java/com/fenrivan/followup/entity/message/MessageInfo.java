/*
 * One page of messages with the paging counters for loading more.
 */
package com.fenrivan.followup.entity.message;

import java.util.List;

/**
 * 分页消息列表信息实体
 */
public class MessageInfo {

	public int totals; // 总数量
	public int pageNo; // 第几页
	public int pageSize; // 一页多少行

	public List<Message> pageData;

}

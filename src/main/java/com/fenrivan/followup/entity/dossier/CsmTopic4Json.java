package com.fenrivan.followup.entity.dossier;

import java.util.List;

/**
 * 解析 我的关注，本团队关注，患者关注——文件夹 列表 使用
 */

public class CsmTopic4Json {

	/**
	 * Stays null if the response omits it; check success before reading.
	 */
	public List<CsmTopic> data;
	public String msg;
	public boolean success;
	
}

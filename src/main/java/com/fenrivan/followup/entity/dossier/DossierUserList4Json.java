/*
 * Response wrapper with success, msg and data; data holds a patient page and the folder topics
 * shown above it.
 */
package com.fenrivan.followup.entity.dossier;

import com.fenrivan.followup.entity.Topics;

import java.io.Serializable;
import java.util.List;

/**
 * 解析跟我的关注，本团队关注，患者关注    都用到了 该Javabean
 */
public class DossierUserList4Json implements Serializable {

	public boolean success;
	public String msg;

	/**
	 * Builds a result carrying only status and message; data stays null.
	 */
	public DossierUserList4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}
	public DossierUserList4Json() {
		super();
	}

	public TopicUser data;
	
	public class TopicUser {
		
		public DossierUserList pageModel; // 患者列表和最下部的加载更多的bean

		public List<Topics> topics; // 患者信息上面的文件夹信息
		
	}
}

package com.fenrivan.followup.entity.dossier;

import java.io.Serializable;

/**
 * 文件夹实体类,
 * 用于 我的关注，本团队关注，患者关注——文件夹
 */
public class CsmTopic implements Serializable {

	public String id; // id
	/**
	 * The count arrives as text; parse it before any arithmetic.
	 */
	public String csm_num; // 后台自动计算的患者数量
	public String update_time; // 本文件夹最后一次操作的时间
	public String owner; // 所属用户
	public String team_id; // 团队id
	public String topic_name; // 文件夹名称
	public String topic_des; // 描述
	/**
	 * Flags here and in is_share are strings, so compare them with equals, not ==.
	 */
	public String disable; // 0表示有效.1表示无效
	public String valid_time; // 哪天变成无效
	public String create_user; // 创建用户
	public String is_share; // 是否共享	--共享后将会成为团队的共享文件的那个文件夹,1表示共享,0表示不共享
	public String att_id; // 文件夹图片id
	public String attachmentUrl; //  拼接后的文件夹图片url

	public CsmTopic(){}
}

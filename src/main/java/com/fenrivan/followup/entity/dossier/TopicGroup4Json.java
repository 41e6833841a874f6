/*
 * Response wrapper pairing a success flag and message with a list of TopicGroup entries.
 */
package com.fenrivan.followup.entity.dossier;

import com.fenrivan.followup.entity.TopicGroup;

import java.util.List;

/**
 * 获取团队文件夹分组
 */
public class TopicGroup4Json {

    public boolean success; // 状态
    
    public String msg;

    public List<TopicGroup> data;
   
}

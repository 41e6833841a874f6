package com.fenrivan.followup.entity.dossier;

/**
 * Camel-case form of a folder record; counts and flags such as csmNum and isShare arrive as
 * strings, e.g. "3" and "0".
 */
public class SaveTopic {

    /**
     * id : tp_OpJ3NFIEvf_chCXnD
     * teamId : t_jRQcMiBmln_pD0MOt
     * topicName : 文件夹名称
     * topicDes : 文件夹描述
     * owner : u_N4fFa9NRCP_tVgisz
     * createUser : u_N4fFa9NRCP_tVgisz
     * isShare : 0
     * attId : att70-6ea4b39486c940c5ab795a1dacf323bd
     * disable : 0
     * updateTime : 2018-02-05 15:33:26
     * validTime : 2018-02-05 15:33:26
     * csmNum : 3
     */

    public String id;
    public String teamId;
    public String topicName;
    public String topicDes;
    public String owner;
    public String createUser;
    public String isShare;
    public String attId;
    public String disable;
    public String updateTime;
    public String validTime;
    public String csmNum;
}

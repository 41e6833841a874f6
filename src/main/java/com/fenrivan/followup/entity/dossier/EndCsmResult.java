package com.fenrivan.followup.entity.dossier;

/**
 * Reply holding a status, a message and the patient record returned in data.
 */
public class EndCsmResult {

    /**
     * success : true
     * msg : 成功
     * id : -1
     * status : CSM-0
     * data : {"dossierExpand":null,"id":"f97b95612e144c23a820eaef2f159c4c","teamId":"t_ctEHYgJMI_qoHOPvd","userId":null,"name":"测试666","recordNo":null,"cardNo":null,"birthDate":null,"marryed":null,"address":null,"telephone":null,"email":null,"qq":null,"weixin":null,"contactTel":null,"work":null,"deadDate":"2018-02-23","disabled":"0","createDate":"2018-02-23","createId":"u_DYD-6BuRrjDoxGChD","finishCsmFlag":"0","finishCsmRemark":"死亡","gender":"D","doctorId":"","regNo":null,"researchNo":null}
     */

    public boolean success;
    public String msg;
    /**
     * Numeric here, -1 in the sample, unlike the string id inside data.
     */
    public int id;
    public String status;
    public DataEntity data;

    public static class DataEntity {
        /**
         * dossierExpand : null
         * id : f97b95612e144c23a820eaef2f159c4c
         * teamId : t_ctEHYgJMI_qoHOPvd
         * userId : null
         * name : 测试666
         * recordNo : null
         * cardNo : null
         * birthDate : null
         * marryed : null
         * address : null
         * telephone : null
         * email : null
         * qq : null
         * weixin : null
         * contactTel : null
         * work : null
         * deadDate : 2018-02-23
         * disabled : 0
         * createDate : 2018-02-23
         * createId : u_DYD-6BuRrjDoxGChD
         * finishCsmFlag : 0
         * finishCsmRemark : 死亡
         * gender : D
         * doctorId :
         * regNo : null
         * researchNo : null
         */

        public Object dossierExpand;
        public String id;
        public String teamId;
        /**
         * Object fields take whatever JSON type arrives: Gson yields a String for text, a Double
         * for numbers and a map for objects, so check the type before casting.
         */
        public Object userId;
        public String name;
        public Object recordNo;
        public Object cardNo;
        public Object birthDate;
        public Object marryed;
        public Object address;
        public Object telephone;
        public Object email;
        public Object qq;
        public Object weixin;
        public Object contactTel;
        public Object work;
        public String deadDate;
        public String disabled;
        public String createDate;
        public String createId;
        /**
         * Flags such as finishCsmFlag and disabled arrive as strings like "0".
         */
        public String finishCsmFlag;
        public String finishCsmRemark;
        public String gender;
        public String doctorId;
        public Object regNo;
        public Object researchNo;

    }
}

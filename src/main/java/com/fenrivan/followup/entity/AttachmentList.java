/*
 * Serializable record of one uploaded attachment of a referral: the applying doctor's ID and name,
 * the group link ID, and the file's ID, type and URL.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class AttachmentList implements Serializable {

    public String doctorId;//转诊申请人id
    public String doctorName;//申请人姓名

    public String docAttachId;//医生责任组id
    public String attachmentId;//上传文件id
    public String attachmentType;//上传文件类型
    public String attachmentUrl;//上传文件路径
}

package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 影像检查信息
 */
public class ImageInfo implements Serializable {
    /**
     * 检查单名称
     */
    public String dossierName;

    /**
     * 检查单URL
     */
    public String imageUrl;

    /**
     * 上传时间
     */
    public String uploadTime;
}

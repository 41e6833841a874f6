/*
 * Serializable record pairing a notice with doctor and tab ids under a fixed serialization
 * version.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * @Description 数据缓存实体
 */

public class StopNoticeBill implements Serializable {
    private static final long serialVersionUID = 1L;
    public String doctorId;
    public String notice;
    public String tabId;
}

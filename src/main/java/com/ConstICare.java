/*
 * Holds server API path templates and the chat server settings; HOST is computed once, at class
 * load, by parsing a rewritten URL and keeping only its host part.
 */
package com;

import com.fenrivan.followup.util.RequestUtil;

/**
 * 服务器接口路径和聊天(XMPP)服务器
 */
public class ConstICare {
    /** 注册极光推送设备: 用户、设备号 */
    public static final String API_REGISTER_JPUSH = "mhealth/dhccApi/user/registerJpush/%s/%s";
    /** 医生收入明细: 医生、月份 */
    public static final String API_DOC_INCOME_DETAIL = "hjklApi/rest/doctor/incomeDetail/%s/%s";

    /** 聊天服务器; 设置 followup.server 时为该设置的主机 */
    public static final String HOST = java.net.URI.create(RequestUtil.replaceHost("http://203.0.113.34")).getHost();
    public static final int PORT = 5222;
    public static final String SERVICE_NAME = "followup.example";
}

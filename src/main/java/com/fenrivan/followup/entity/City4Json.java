package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 获取城市列表（开通服务的城市）
 * data 字段  option title:「cityDesc」ID:「id」
 */

public class City4Json extends BaseBeanMy {
    /**
     * No constructor is declared, so only the implicit no-argument one exists, unlike siblings
     * that take success and msg.
     */
    public List<City> data;
}

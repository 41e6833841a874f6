/*
 * Serializable image entry: its URL plus selected and uploaded flags, both false until set.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class BaseImg implements Serializable {

    public String imgUrl;
    public boolean ischeck = false;//是否选中
    public boolean hasLoad = false;//是否已被上传
}

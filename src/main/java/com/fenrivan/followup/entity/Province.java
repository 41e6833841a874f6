/*
 * Serializable province record in which every field, even id and priority, is text.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Province implements Serializable {
    public String id;//	ID
    public String provinceDesc;//	省名称
    public String disabled;//	是否可用
    public String priority;//	优先级
    public String remark;//	备注
}

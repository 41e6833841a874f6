/*
 * Response wrapper for a list of DepartmentT entries, with a getter and setter over the public
 * data field.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @ClassName: DepartmentTResult
 * @Description: 返回数据解析
 */
public class DepartmentTResult extends BaseBeanMy {
    public List<DepartmentT> data;

    public List<DepartmentT> getData() {
        return data;
    }

    public void setData(List<DepartmentT> data) {
        this.data = data;
    }
}

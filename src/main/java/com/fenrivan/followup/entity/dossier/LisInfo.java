/*
 * Lab test record with the item, report time and ordering doctor, plus one ItemDetailList per
 * indicator holding its result, reference range, flag and unit.
 */
package com.fenrivan.followup.entity.dossier;

import java.util.List;

/**
 * 检验信息
 */
public class LisInfo {

    public String itemDesc;// 检验项目
    public String reportDate;// 报告时间
    public String doctorName;// 开单医生
    public List<ItemDetailList> itemDetailList;

    public static class ItemDetailList {
        public String itemDesc;// 指标名称
        public String itemResult;// 指标结果
        public String referenceRange;// 参考值
        public String exceptionTip;// 异常提示
        public String itemUom;// 单位
    }
}

/*
 * One examination with its indicator rows; itemDesc names the examination at the top level and the
 * indicator inside ItemDetailList, and every value is stored as text.
 */
package com.fenrivan.followup.entity.dossier;

import java.util.List;

public class ExaInfo {

    public String itemDesc;// 项目名称
    public String examDate;// 检查时间
    public String doctorName;// 开单医生
    public List<ItemDetailList> itemDetailList;

    public static class ItemDetailList{
        public String itemDesc;// 指标名称
        public String itemResult;// 指标结果
        public String referenceRange;// 参考值
        public String exceptionTip;// 异常提示
        public String itemAbbreviation;// 缩略语
        public String itemUom;// 单位
    }
}

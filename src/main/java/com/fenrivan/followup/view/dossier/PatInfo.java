package com.fenrivan.followup.view.dossier;

/**
 * 病理信息
 */

public class PatInfo {
    /**
     * 病理HISID
     */
    public String hisId;
    /**
     * 报告日期
     */
    public String reportDate;
    /**
     * 标本名称
     */
    public String specName;
    /**
     * 临床诊断
     */
    public String cliDiagnose;
    /**
     * 大体所见
     */
    public String microSee;
    /**
     * 病理诊断
     */
    public String patDiagnose;
    /**
     * 免疫
     */
    public String immun;
}

package com.fenrivan.followup.entity.dossier;

/**
 * 检验信息
 */
public class LisInfo {
}

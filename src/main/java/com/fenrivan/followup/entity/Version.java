/*
 * Latest-version response; data carries the version string and the download URL.
 */
package com.fenrivan.followup.entity;

/**
 * 最新版本: 版本号和下载地址
 */
public class Version extends BaseBeanMy {
	public Data data;

	public static class Data {
		public String version;
		public String download_url;
	}
}

/*
 * Holds the metadata of one attachment under data, with the success and message kept by
 * BaseBeanMy. All values, including the date, are strings.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class File4Json extends BaseBeanMy{
	
	public FileInfo data;

	public class FileInfo implements Serializable {
		public String id;
		public String businessId;
		public String businessType;
		public String uploadAttachmentName;
		public String contentType;
		public String fileUrl;
		public String remark;
		public String addDate;
		public String uploadAttachmentUrl;
	}

}

/*
 * Holds one file to upload: its name, raw bytes, the form field it is sent under and its content
 * type, all set by the constructor and read back through getters, with no setters.
 */
package com.fenrivan.followup.entity;

/**
 * 上传的文件: 文件名、内容、表单字段名、类型
 */
public class FormFile {
    private String fileName;
    private byte[] data;
    private String parameterName;
    private String contentType;

    public FormFile(String fileName, byte[] data, String parameterName, String contentType) {
        this.fileName = fileName;
        this.data = data;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}

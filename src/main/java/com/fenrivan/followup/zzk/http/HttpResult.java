/*
 * Response envelope holding a success flag, a server message and a typed data payload. Gson fills
 * it, since it has no setters.
 */
package com.fenrivan.followup.zzk.http;

/**
 * 接口统一返回: success、msg、data
 */
public class HttpResult<T> {
    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

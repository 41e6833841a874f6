/*
 * Unwraps data in an RxJava map step. When success is false, it throws a RuntimeException carrying
 * msg, which reaches the subscriber's onError.
 */
package com.fenrivan.followup.zzk.http;

import rx.functions.Func1;

/**
 * 取出 HttpResult 的 data; 失败时以服务器的提示作为错误
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
    @Override
    public T call(HttpResult<T> httpResult) {
        if (!httpResult.isSuccess()) {
            throw new RuntimeException(httpResult.getMsg());
        }
        return httpResult.getData();
    }
}

/*
 * Gives subclasses one helper that subscribes an RxJava request on the io scheduler and delivers
 * its events on the Android main thread.
 */
package com.fenrivan.followup.zzk.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程执行, 结果回到主线程
 */
public class BaseService {
    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

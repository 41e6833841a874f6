/*
 * Base RxJava subscriber that shows DialogUtil's progress dialog in onStart, hides it on
 * completion or error, and passes each value to the subclass's onSuccess. Errors go to onFailed,
 * which by default shows the exception message as a toast. onCancelProgress unsubscribes if still
 * subscribed.
 */
package com.fenrivan.followup.zzk.http;

import android.content.Context;
import android.widget.Toast;

import com.fenrivan.followup.util.DialogUtil;

import rx.Subscriber;

/**
 * 请求时显示进度框, 结束时关闭; 失败时提示
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    protected Context context;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        DialogUtil.showProgress(context);
    }

    @Override
    public void onCompleted() {
        DialogUtil.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissProgress();
        onFailed(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public void onFailed(Throwable e) {
        String msg = e.getMessage();
        // A null or empty message, such as one from HttpResultFunc when the server sends no msg,
        // shows the fixed fallback text instead.
        Toast.makeText(context, msg == null || msg.length() == 0 ? "网络开小差了" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}

/*
 * Single-method callback interface that takes a value of type S in onNext.
 */
package com.fenrivan.followup.zzk.http;

public  interface SubscriberOnNextListener<S> {
    void onNext(S var);
}

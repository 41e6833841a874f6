/*
 * Process-wide event bus. post pushes any object into one shared subject, and toObservable lets a
 * subscriber receive only events of a given type posted after it subscribes.
 */
package com.fenrivan.followup.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {
    /**
     * volatile makes the double-checked lazy creation in getDefault publish a fully built
     * instance.
     */
    private static volatile RxBus defaultInstance;
    /**
     * The subject is serialized, so onNext calls from several threads are delivered one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType passes instances of the class and of its subclasses.
        return bus.ofType(eventType);
    }
}

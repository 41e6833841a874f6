/*
 * Event bus keyed by tag. register creates a fresh subject for each caller and files it under the
 * tag. post delivers to every subject filed under the event's exact class. unregister removes one
 * subject and drops the tag once its list is empty. To receive an event, register with the event's
 * Class as the tag, and later unregister with the same tag and the returned observable.
 */
package com.fenrivan.followup.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 按事件类型注册的事件总线
 */
public class RxBusNew {
    private static final RxBusNew INSTANCE = new RxBusNew();
    private final ConcurrentHashMap<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBusNew getInstance() {
        return INSTANCE;
    }

    /**
     * Each call returns a new subject even for a repeated tag, so several subscribers can share
     * one tag.
     */
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T, T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    /** 以事件的类为标签发送 */
    public void post(Object content) {
        // The lookup uses the runtime class, so an event of a subclass never reaches a superclass
        // tag. content must not be null.
        List<Subject> list = subjects.get(content.getClass());
        if (list != null) {
            // Iterating over a copy keeps a handler that registers or unregisters during delivery
            // from changing the list being walked.
            for (Subject subject : new ArrayList<>(list)) {
                subject.onNext(content);
            }
        }
    }
}

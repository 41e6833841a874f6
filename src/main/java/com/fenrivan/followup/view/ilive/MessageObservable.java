/*
 * Acts as one ILiveMessageListener that fans each incoming message out to every listener
 * registered with a lazily created singleton instance.
 */
package com.fenrivan.followup.view.ilive;

import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;

import java.util.LinkedList;

public class MessageObservable implements ILiveMessageListener {
    private static MessageObservable m_inst = null;
    private LinkedList<ILiveMessageListener> listObservers = new LinkedList<>();

    public static MessageObservable getInstance() {
        if (null == m_inst) {
            synchronized (MessageObservable.class) {
                if (null == m_inst) {
                    m_inst = new MessageObservable();
                }
            }
        }

        return m_inst;
    }

    /**
     * 添加消息监听者
     */
    public void addObserver(ILiveMessageListener listener) {
        // Duplicates are rejected via equals, so adding the same listener twice still delivers
        // each message to it only once.
        if (!this.listObservers.contains(listener)) {
            this.listObservers.add(listener);
        }

    }

    public void deleteObserver(ILiveMessageListener listener) {
        this.listObservers.remove(listener);
    }

    /**
     * 将新消息分发给所有监听者
     * @param msg 新消息
     */
    @Override
    public void onNewMessage(ILiveMessage msg) {
        // Iterating a copy lets a listener add or remove observers from inside its callback
        // without a ConcurrentModificationException.
        LinkedList<ILiveMessageListener> tmpList = new LinkedList<>(this.listObservers);

        for (ILiveMessageListener listener : tmpList) {
            listener.onNewMessage(msg);
        }

    }
}

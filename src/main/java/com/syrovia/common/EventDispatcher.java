package com.syrovia.common;

/**
 * 事件通知：把事件以 Message 的形式发送给每个已注册的 Handler。
 */
public class EventDispatcher extends HandlerBroadcaster {
    public boolean post(int what) {
        return sendWhat(what);
    }

    public boolean post(int what, int arg1) {
        return sendWhatArg(what, arg1);
    }

    public boolean post(int what, Object obj) {
        return sendWhatObject(what, obj);
    }

    public boolean post(int what, int arg1, int arg2, Object obj) {
        return sendMessageFull(what, arg1, arg2, obj);
    }

    public boolean post(Object obj) {
        return sendObject(obj);
    }
}

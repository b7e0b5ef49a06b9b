/*
 * Copies an Android Message so that the copy shares the original's data Bundle.
 */
package com.syrovia.common;

import android.os.Bundle;
import android.os.Message;

public class MessageUtil {
    /**
     * 复制一个新的Message
     *
     * @param msg message
     * @return new message
     */
    public static Message copyMessage(Message msg) {
        if (msg == null)
            return null;

        Bundle data = msg.peekData();
        // Message.obtain would copy a non-null Bundle, so it is detached and restored; both
        // messages then hold one Bundle.
        msg.setData(null);
        Message newMsg = Message.obtain(msg);
        msg.setData(data);

        if (newMsg == null)
            return null;

        newMsg.setData(data);
        return newMsg;
    }
}

/*
 * Static on/off state: start sets started, stop clears it and drops the level message, and refresh
 * discards any level message that arrives while not started.
 */
package logclient;

import com.syrovia.common.DzLog;

/**
 * 远程日志客户端的状态：日志服务端广播的级别消息（DzLog.LevelMessage）保存在 levelMessage 中，
 * 级别不为 0 时 DzLog 把日志转发给日志服务端。
 */
public class LogClient {
    public static DzLog.LevelMessage levelMessage = null;
    protected static boolean started = false;

    public static void start() {
        started = true;
    }

    public static void stop() {
        started = false;
        levelMessage = null;
    }

    /**
     * 收到新的级别消息后调用：客户端未启动时不接受远程的日志级别。
     */
    public static void refresh() {
        if (!started) levelMessage = null;
    }
}

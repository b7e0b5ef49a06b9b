package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.receiver.LogReceiver;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import logclient.LogClient;

/**
 * DzLog是应用程序日志记录器。
 * DzLog is a logger for an application.
 */
@SuppressLint("DefaultLocale,UnspecifiedRegisterReceiverFlag")
public class DzLog {
    public static final String extraName = "DzLog";

    /**
     * The single-letter JSON names are the keys receivers read. Renaming a Java field leaves the
     * JSON unchanged; changing a name breaks receivers. Subclasses reuse "b" and up for different
     * fields, so only "a" (type) tells the message kinds apart.
     */
    public static class BaseMessage {
        BaseMessage() {
        }

        BaseMessage(int type) {
            this.type = type;
        }

        @JSONField(name = "a")
        public int type;// 消息类型 | Message type.
    }

    /**
     * Only json is parcelled. The Parcel constructor must read it in the same order writeToParcel
     * writes it, and CREATOR is what rebuilds it on the receiving side.
     */
    public static class BroadcastData implements Parcelable {
        @JSONField(name = "a")
        public String json;

        public BroadcastData() {
        }

        public BroadcastData(String json) {
            this.json = json;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.json);
        }

        protected BroadcastData(Parcel in) {
            this.json = in.readString();
        }

        public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
            @Override
            public BroadcastData createFromParcel(Parcel source) {
                return new BroadcastData(source);
            }

            @Override
            public BroadcastData[] newArray(int size) {
                return new BroadcastData[size];
            }
        };
    }

    public static class LevelMessage extends BaseMessage {
        LevelMessage() {
            // The type codes passed to super are fixed wire values. Each message class must keep
            // its own.
            super(91);
        }

        @JSONField(name = "b")
        public int level;
    }

    public static class AppInfoMessage extends BaseMessage {
        AppInfoMessage() {
            super(1);
        }

        @JSONField(name = "c")
        public String packageName;
        @JSONField(name = "d")
        public String appName;
        @JSONField(name = "b")
        public int level;
    }

    public static class LevelsMessage extends BaseMessage {
        LevelsMessage() {
            super(95);
        }

        @JSONField(name = "b")
        public String source;
        @JSONField(name = "c")
        public Map<String, Integer> levels;
    }

    /**
     * Loggers form a singly linked chain through parent, newest first, headed by lastLogger. The
     * chain walkers below rely on it.
     */
    public final String name;
    public int level;
    protected DzLog parent;

    protected static String packageName;
    protected static String appName;
    protected static DzLog lastLogger = null;

    public static EventDispatcher handlerHelper = new EventDispatcher();
    /**
     * This is below Log.VERBOSE (2), so registerLogging can recognise loggers created before it
     * ran and give them the real default.
     */
    protected static int defaultLevel = 1;

    public static DzLog getOrCreateLogger(String name, int level) {
        // The lookup is case-insensitive, so "Log" and "LOG" return the same logger.
        String key = name.toUpperCase();
        if (loggers.containsKey(key))
            return loggers.get(key);

        // The constructor itself links the logger into the chain and the map.
        DzLog logger = new DzLog(name, level);
        LevelMessage levelMessage = LogClient.levelMessage;
        if (levelMessage == null || levelMessage.level == 0)
            return logger;

        // While a remote level is active, loggers created in a burst share one pending StatusTask.
        // When it runs, its report includes all of them.
        if (statusTask == null)
            statusTask = new StatusTask();
        HandlerUtils.getMainHandler().postDelayed(statusTask, 100);
        return logger;
    }

    /**
     * 获取指定名称的日志输出器。
     * Gets a log output device with the specified name.
     *
     * @param name 日志输出器名称。
     *             The name of the log output device.
     * @return 返回已创建的同名日志输出器，或者新建一个日志输出器。
     * Returns an existing log exporter with the same name, or create a new one.
     */
    public static DzLog getLogger(String name) {
        return getOrCreateLogger(name, defaultLevel);
    }

    /**
     * 是否允许输出Verbose级别的日志输出。
     * Whether to allow Verbose-level log output.
     *
     * @return 当实际日志输出等级不高于Verbose时，返回true。
     * Returns true when the actual log output level is not higher than Verbose.
     */
    public boolean isVerboseEnabled() {
        // Lower level means more output. For example, level INFO (4) enables info, warn and error
        // but not debug (3).
        return this.level <= android.util.Log.VERBOSE;
    }

    /**
     * 是否允许输出Debug级别的日志输出。
     * Whether to allow output log output of Debug level.
     *
     * @return 当实际日志输出等级不高于Debug时，返回true。
     * Returns true when the actual log output level is not higher than Debug.
     */
    public boolean isDebugEnabled() {
        return this.level <= android.util.Log.DEBUG;
    }

    /**
     * 是否允许输出Info级别的日志输出。
     * Whether to allow Info-level log output.
     *
     * @return 当实际日志输出等级不高于Info时，返回true。
     * Returns true when the actual log output level is not higher than Info.
     */
    public boolean isInfoEnabled() {
        return this.level <= android.util.Log.INFO;
    }

    /**
     * 是否允许输出Warn级别的日志输出。
     * Whether to allow Warn level log output.
     *
     * @return 当实际日志输出等级不高于Warn时，返回true。
     * Returns true when the actual log output level is not higher than Warn.
     */
    public boolean isWarnEnabled() {
        return this.level <= android.util.Log.WARN;
    }

    /**
     * 是否允许输出Error级别的日志输出。
     * Whether to allow Error log output.
     *
     * @return 当实际日志输出等级不高于Error时，返回true。
     * Returns true when the actual log output level is not higher than Error.
     */
    public boolean isErrorEnabled() {
        return this.level <= android.util.Log.ERROR;
    }

    /**
     * 输出一次Verbose级别的日志输出。
     * Output a Verbose log output.
     *
     * @param msg 日志内容。
     *            Log content.
     */
    public void verbose(String msg) {
        if (isVerboseEnabled()) {
            Log.v(this.name, msg);
            // The local Logcat line is written even when broadcastLog then sends nothing.
            broadcastLog(android.util.Log.VERBOSE, msg);
        }
    }

    /**
     * 输出一次Debug级别的日志输出。
     * Output a Debug log output.
     *
     * @param msg 日志内容。
     *            Log content.
     */
    public void debug(String msg) {
        if (isDebugEnabled()) {
            Log.d(this.name, msg);
            broadcastLog(android.util.Log.DEBUG, msg);
        }
    }

    /**
     * 输出一次Info级别的日志输出。
     * Output an Info level log output.
     *
     * @param msg 日志内容。Log content.
     */
    public void info(String msg) {
        if (isInfoEnabled()) {
            Log.i(this.name, msg);
            broadcastLog(android.util.Log.INFO, msg);
        }
    }

    /**
     * 输出一次Warn级别的日志输出。
     * Output a Warn level log output.
     *
     * @param msg 日志内容。
     *            Log content.
     */
    public void warn(String msg) {
        if (isWarnEnabled()) {
            Log.w(this.name, msg);
            broadcastLog(android.util.Log.WARN, msg);
        }
    }

    /**
     * 输出一次Error级别的日志输出。
     * Output a Error level log output.
     *
     * @param msg 日志内容。
     *            Log content.
     */
    public void error(String msg) {
        if (isErrorEnabled()) {
            Log.e(this.name, msg);
            broadcastLog(android.util.Log.ERROR, msg);
        }
    }

    /**
     * 输出一次Verbose级别的日志输出。
     * Output a Verbose log output.
     *
     * @param format 日志内容格式。
     *               Log content format.
     * @param args   日志参数列表。
     *               Log parameter list.
     */
    public void verboseFormat(String id, String format, Object... args) {
        // id is not used. format follows String.format, and a bad pattern throws before anything
        // is logged.
        String s = String.format(format, args);
        verbose(s);
    }

    /**
     * 输出一次Info级别的日志输出。
     * Output an Info level log output.
     *
     * @param format 日志内容格式。
     *               Log content format.
     * @param args   日志参数列表。
     *               Log parameter list.
     */
    public void infoFormat(String id, String format, Object... args) {
        String s = String.format(format, args);
        info(s);
    }

    /**
     * 输出一次Warn级别的日志输出。
     * Output a Warn level log output.
     *
     * @param format 日志内容格式。
     *               Log content format.
     * @param args   日志参数列表。
     *               Log parameter list.
     */
    public void warnFormat(String id, String format, Object... args) {
        String s = String.format(format, args);
        warn(s);
    }

    /**
     * 输出一次Error级别的日志输出。
     * Output a Error level log output.
     *
     * @param format 日志内容格式。
     *               Log content format.
     * @param args   日志参数列表。
     *               Log parameter list.
     */
    public void errorFormat(String id, String format, Object... args) {
        String s = String.format(format, args);
        error(s);
    }

    public static class LogMessage extends BaseMessage {
        LogMessage() {
            super(8);
        }

        @JSONField(name = "e")
        public int level;
        @JSONField(name = "b")
        public String time;
        @JSONField(name = "c")
        public String packageName;
        @JSONField(name = "d")
        public String tag;
        @JSONField(name = "f")
        public String message;
    }

    /**
     * This one Intent is reused for every broadcast. Each putExtra replaces the previous payload
     * under extraName.
     */
    protected static Intent logIntent = new Intent("com.syrovia.log.client.ACTION_SEND");

    public static class LevelsReportMessage extends BaseMessage {
        LevelsReportMessage() {
            super(5);
        }

        @JSONField(name = "b")
        public String packageName;
        @JSONField(name = "c")
        public String appName;
        @JSONField(name = "d")
        public Map<String, Integer> levels;
    }

    protected static Handler handler = HandlerUtils.newHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1: {
                    String LogReceiverAction = "com.syrovia.log.server.ACTION_SEND";
                    IntentFilter filter = new IntentFilter(LogReceiverAction);
                    LogReceiver logReceiver = new LogReceiver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and up the flags overload marks the receiver as exported.
                        DzApplication.getApplication().registerReceiver(logReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else {
                        DzApplication.getApplication().registerReceiver(logReceiver, filter);
                    }
                    // packageName and appName are filled only here. Until this message is handled,
                    // broadcastLog and StatusTask send them as null.
                    LogClient.start();
                    packageName = DzApplication.getAppPackageInfo().packageName;
                    appName = ResourceUtils.getString(CommonResourceIds.app_name);
                    AppInfoMessage message = new AppInfoMessage();
                    message.appName = appName;
                    message.packageName = packageName;
                    // The start announcement carries level 5 and the stop announcement level 0.
                    message.level = 5;
                    logIntent.putExtra(extraName, new BroadcastData(JSON.toJSONString(message)));
                    DzApplication.getApplication().sendBroadcast(logIntent);
                }
                break;

                case 2: {
                    // The names cached in case 1 are reused for the stop announcement.
                    handlerHelper.removeHandler(handler);
                    LogClient.stop();
                    AppInfoMessage message = new AppInfoMessage();
                    message.appName = appName;
                    message.packageName = packageName;
                    message.level = 0;
                    logIntent.putExtra(extraName, new BroadcastData(JSON.toJSONString(message)));
                    DzApplication.getApplication().sendBroadcast(logIntent);
                }
                break;

                default:
                    break;
            }
            // Every message, known or not, counts as handled.
            return true;
        }
    });
    public static StatusTask statusTask = null;

    protected static Map<String, DzLog> loggers = new HashMap<>();

    /**
     * Walks from newest to oldest. The LinkedHashMap keeps that order, and for a repeated name the
     * newest logger's level wins.
     */
    protected static Map<String, Integer> getLoggerLevels() {
        Map<String, Integer> levels = new LinkedHashMap<>();
        DzLog logger = lastLogger;
        while (logger != null) {
            if (!levels.containsKey(logger.name)) {
                levels.put(logger.name, logger.level);
            }
            logger = logger.parent;
        }
        return levels;
    }

    public static void registerLogging() {
        // Loggers still below VERBOSE, i.e. created with the initial default of 1, are lifted to
        // the new default. Levels set explicitly are kept.
        defaultLevel = DzApplication.isDebugMode() ? android.util.Log.VERBOSE : android.util.Log.INFO;

        DzLog logger = lastLogger;
        while (logger != null) {
            if (logger.level < android.util.Log.VERBOSE)
                logger.level = defaultLevel;
            logger = logger.parent;
        }

        // Lets the broadcast reach receiver packages that are in the stopped state.
        logIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        handlerHelper.addHandler(handler);
    }

    /**
     * A null or empty map changes nothing. Names match exactly and case-sensitively, unlike the
     * uppercase keys of loggers. Every chained logger with that name is updated, with defaultLevel
     * passed as the fallback.
     */
    public static void applyLoggerLevels(Map<String, Integer> levels) {
        if (DzArrays.isNullOrEmptyMap(levels))
            return;

        DzLog logger = lastLogger;
        while (logger != null) {
            if (levels.containsKey(logger.name)) {
                logger.level = IntValue.toInt(levels.get(logger.name), defaultLevel);
            }
            logger = logger.parent;
        }
    }

    /**
     * Nothing is broadcast unless LogClient holds a level message with a non-zero level.
     */
    protected void broadcastLog(int logLevel, String msg) {
        LevelMessage levelMessage = LogClient.levelMessage;
        if (levelMessage == null || levelMessage.level == 0) {
            return;
        }

        LogMessage message = new LogMessage();
        message.level = logLevel;
        message.time = DzTime.formatNow(DzTime.TimeFormat.MilliSecond);
        message.packageName = packageName;
        message.tag = this.name;
        message.message = msg;
        if (statusTask != null && !statusTask.isRunning()) {
            statusTask.run();
        }
        logIntent.putExtra(extraName, new BroadcastData(JSON.toJSONString(message)));
        DzApplication.getApplication().sendBroadcast(logIntent);
    }

    public DzLog(String name, int level) {
        this.name = name;
        this.level = level;
        this.parent = lastLogger;
        lastLogger = this;

        loggers.put(name.toUpperCase(), this);
    }

    /**
     * running is true only while run() executes, so broadcastLog does not re-enter it. run()
     * clears statusTask, so the next logger creation schedules a fresh report.
     */
    public static class StatusTask implements Runnable {
        private boolean running = false;

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            running = true;
            LevelsReportMessage message = new LevelsReportMessage();
            message.appName = appName;
            message.packageName = packageName;
            message.levels = getLoggerLevels();
            logIntent.putExtra(extraName, new BroadcastData(JSON.toJSONString(message)));
            DzApplication.getApplication().sendBroadcast(logIntent);
            statusTask = null;
            running = false;
        }
    }
}

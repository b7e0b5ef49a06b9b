/*
 * Sends tagged messages to Android logcat and can also append them to a text file in the root of
 * external storage. debug and info reach logcat only when debugEnabled is set, but error always
 * does. All three append the same message to the file when fileLogEnabled is set. Every logcat tag
 * is built by putting the fixed prefix in front of the caller's tag, and the full caller tag is
 * repeated inside the message body.
 */
package app.apilog;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiLog {

    private static boolean debugEnabled = false;
    private static boolean fileLogEnabled = false;

    private static String tagPrefix = "CW_API_";

    private static String currentTimestamp() {
        // A new formatter is built on each call, so concurrent callers never share one
        // SimpleDateFormat instance.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    // Android log tags are limited to 23 characters
    private static String buildTag(String tag) {
        // A null or empty tag falls back to the bare prefix, so logcat always receives a non-empty
        // tag.
        String fullTag = (tag != null && tag.length() > 0)
                ? (tagPrefix + tag)
                : tagPrefix;
        // The prefix takes 7 characters, so a 20-character tag gives 27 characters and is cut to
        // 23, keeping only the first 16 characters of the caller's tag.
        return fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
    }

    static File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DeviceAPI_Log.txt");

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String data) {
        if (debugEnabled) {
            // Even when the logcat tag is cut, the message still carries the whole tag before
            // "==>".
            Log.d(buildTag(tag), tag + "==>" + data);
        }

        if (fileLogEnabled)
            writeToFile(tag, data);
    }

    public static void error(String tag, String data) {
        Log.e(buildTag(tag), tag + "==>" + data);
        if (fileLogEnabled)
            writeToFile(tag, data);
    }

    public static void info(String tag, String data) {
        if (debugEnabled) {
            Log.i(buildTag(tag), tag + "==>" + data);
        }

        if (fileLogEnabled)
            writeToFile(tag, data);
    }

    /**
     * Synchronized so lines from different threads are not interleaved. The file is reopened in
     * append mode on each call, and an IOException is swallowed so logging never throws back to
     * the caller.
     */
    private static synchronized void writeToFile(String tag, String content) {
        String timeStamp = currentTimestamp();
        File file = logFile;
        try (java.io.FileWriter writer = new java.io.FileWriter(file, true)) {
            writer.write(timeStamp + "   " + tag + "==>" + content + "\n");
        } catch (java.io.IOException ignored) {
        }
    }
}

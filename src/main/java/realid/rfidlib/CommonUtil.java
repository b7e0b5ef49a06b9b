/*
 * Holds the device node paths that MyLib uses to pick serial ports and power-control nodes. It
 * also provides helpers that read Android system properties through reflection and send
 * broadcasts. Those broadcasts turn the keyboard remapper on or off, rebind key codes, and switch
 * the iScan on-screen key. Every broadcast carries its command in "cmd" and its arguments in
 * "arg1" and "arg2", or in a single boolean extra.
 */
package realid.rfidlib;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static final String TTYMT0 = "/dev/ttyMT0";
    public static final String TTYMT2 = "/dev/ttyMT2";
    public static final String SACNDEV = "/dev/scandev";
    public static final String IDATA_UHF = "/dev/idata_uhf";
    public static final String IDATA_UHF_NEW = "/dev/uhf_dev";
    public static final String TTYS0 = "/dev/ttyS0";
    public static final String TTYS1 = "/dev/ttyS1";

    private static final String ACTION_KEYBD_REMAP = "android.intent.extend.KEYBD_REMAP";
    private static final String INTENT_EXTRA_COMMAND = "cmd";
    private static final String INTENT_EXTRA_PARAM_1 = "arg1";
    private static final String INTENT_EXTRA_PARAM_2 = "arg2";

    /**
     * The enable broadcast is sent first, carrying 1 or 0. The two rebind broadcasts are sent only
     * in left-hand mode, so turning that mode off just disables the remapper and leaves the
     * bindings alone.
     */
    static void changKeyCodeMapping(Context context,boolean isLeftHandOpen){
        kpd_enableKeybd(context, isLeftHandOpen);
        if(isLeftHandOpen){
            kpd_rebindKeybd(context, 260, 473);
            kpd_rebindKeybd(context, 62, 66);
        }
    }

    /**
     * 获取系统属性信息
     * @param key KEY 属性名称
     * @return 属性值(如果属性值为空,返回"")
     */
    public static String getSystemProp(String key) {
        Object obj = null;
        try {
            int length = SystemProperties.PROP_NAME_MAX;
            // Looks up SystemProperties.get(String) by reflection and calls it statically. Any
            // exception along the way is printed, and the method then falls through with obj still
            // null.
            Method mthMethod = SystemProperties.class.getMethod("get",new Class[] { String.class });
            obj = mthMethod.invoke(SystemProperties.class, key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers get "" both when the property is unset and when the reflective call failed, so
        // they cannot tell the two cases apart.
        if (obj == null)
            return "";
        else
            return (String) obj;
    }

    public static void kpd_enableKeybd(Context context, boolean para) {

        Intent intent = new Intent(ACTION_KEYBD_REMAP);
        intent.putExtra(INTENT_EXTRA_COMMAND, "enable");
        // The boolean is sent as an int, 1 for true and 0 for false.
        intent.putExtra(INTENT_EXTRA_PARAM_1, para ? 1 : 0);
        context.sendBroadcast(intent);
    }

    public static void kpd_rebindKeybd(Context context, int para1, int para2) {
        Intent intent = new Intent();
        intent.setAction(ACTION_KEYBD_REMAP);
        intent.putExtra(INTENT_EXTRA_COMMAND, "remap");
        intent.putExtra(INTENT_EXTRA_PARAM_1, para1);
        intent.putExtra(INTENT_EXTRA_PARAM_2, para2);
        context.sendBroadcast(intent);
    }

    /**
     * 去除空值
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            // Every whitespace character is removed, including those inside the string. For
            // example " 1 2\n" becomes "12", and a null input gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 关闭/开启 iScan 屏幕按键.
     */
    public static void switchIScan(Context context, boolean enable) {
        Intent intent = new Intent("android.intent.action.BARCODESCAN");
        intent.setPackage("com.android.auto.iscan");
        // The extra uses the same key as the action, and the broadcast goes only to the iScan
        // package.
        intent.putExtra("android.intent.action.BARCODESCAN", enable);
        context.sendBroadcast(intent);
    }
}

/*
 * Routes every scanner-configuration call to one of two ScannerActions implementations through a
 * lazily created process-wide singleton. The constructor picks the modern implementation on
 * Android 9 (API 28) or later and the legacy one otherwise. On older devices, each setter first
 * runs checkScannerVersion. The first call with a non-null Context reads the scanner service's
 * version name from system settings and switches to the modern implementation when its major
 * version is at least 7. After that, the setter delegates to whichever implementation is active,
 * and the choice only ever moves from legacy to modern.
 */
package device.scanner;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import scanner.ScannerActions;

public class DeviceScannerUtil implements ScannerActions {

    String logTag = "DeviceAPI_ScannerUtil";

    /**
     * Instance field initializers run before this body, even though they appear later in the
     * source, so legacyUtil and modernUtil are already set here. The null initializer of
     * activeUtil also runs first, so it does not undo this choice.
     */
    private DeviceScannerUtil() {
        if (isSdk28OrLater()) {
            activeUtil = modernUtil;
        } else {
            activeUtil = legacyUtil;
        }
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DeviceScannerUtil instance;

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * lock stops two racing threads from both constructing an instance.
     */
    public static DeviceScannerUtil getInstance() {
        if (instance == null) {
            synchronized (DeviceScannerUtil.class) {
                if (instance == null) {
                    instance = new DeviceScannerUtil();
                }
            }
        }
        return instance;
    }

    private ScannerActions legacyUtil = LegacyScannerUtil.getInstance();
    private ScannerActions modernUtil = ModernScannerUtil.getInstance();

    private ScannerActions activeUtil = null;

    /**
     * This flag is cleared only after a check runs with a non-null Context, so calls made with a
     * null Context leave it set and a later call retries.
     */
    private boolean needsVersionCheck = true;

    private void checkScannerVersion(Context context) {
        // Once the modern implementation is active there is nothing left to decide, because no
        // code here switches back to legacy.
        if (activeUtil == modernUtil) {
            return;
        }
        Log.d(logTag, "iScanner != newActionUtility");
        if (!needsVersionCheck) {
            return;
        }
        // A null Context skips the lookup without clearing needsVersionCheck.
        if (context != null) {
            try {
                String strTitle = "Scanner_versionName";
                String strName = Settings.System.getString(context.getContentResolver(), strTitle);
                // The version code only feeds the log line below and plays no part in the
                // decision.
                int nCode = Settings.System.getInt(context.getContentResolver(), "Scanner_versionCode", 0);
                Log.d(logTag, "strName=" + strName + " code=" + nCode);
                // Only the text before the first dot is parsed. For example, "7.1.3" gives 7 and
                // switches, while "6.5" gives 6 and stays legacy. ".5" passes these checks, but
                // parsing "" throws.
                if ((strName != null) && (strName.contains(".")) && (strName.length() >= 2)) {
                    String strV3 = strName.substring(0, strName.indexOf("."));
                    int major = Integer.parseInt(strV3);
                    if (major >= 7) {
                        // Scanner service major version 7 or later switches to the newer implementation
                        useModernScanner();
                    }
                }
            } catch (Exception ex) {
                // A parse or settings failure is only logged, and the flag is still cleared below,
                // so the device stays on legacy for the rest of the process.
                Log.d(logTag, "setScanner ex=" + ex.toString());
            }
            // Only check once
            needsVersionCheck = false;
        }
    }

    /**
     * VERSION_CODES.P is API level 28.
     */
    private static boolean isSdk28OrLater() {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P);
    }

    @Override
    public void setScanMode(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setScanMode(context, nValue);
    }

    @Override
    public void setBeepEnabled(Context context, boolean bEnable) {
        checkScannerVersion(context);
        activeUtil.setBeepEnabled(context, bEnable);
    }

    @Override
    public void setVibrateEnabled(Context context, boolean bEnable) {
        checkScannerVersion(context);
        activeUtil.setVibrateEnabled(context, bEnable);
    }

    @Override
    public void setCodeTypeMask(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setCodeTypeMask(context, nValue);
    }

    @Override
    public void setScanTimeout(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setScanTimeout(context, nValue);
    }

    @Override
    public void setContinuousScan(Context context, boolean bEnable) {
        checkScannerVersion(context);
        activeUtil.setContinuousScan(context, bEnable);
    }

    @Override
    public void setPrefix(Context context, String strValue) {
        checkScannerVersion(context);
        activeUtil.setPrefix(context, strValue);
    }

    @Override
    public void setSuffixMode(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setSuffixMode(context, nValue);
    }

    @Override
    public void setCharset(Context context, String strValue) {
        checkScannerVersion(context);
        activeUtil.setCharset(context, strValue);
    }

    @Override
    public void setAutoEnter(Context context, boolean bEnabled) {
        checkScannerVersion(context);
        activeUtil.setAutoEnter(context, bEnabled);
    }

    @Override
    public void setLightEnabled(Context context, boolean bEnabled) {
        checkScannerVersion(context);
        activeUtil.setLightEnabled(context, bEnabled);
    }

    @Override
    public void setPrefixAndSuffix(Context context, String strPrefix, String strSuffix) {
        checkScannerVersion(context);
        activeUtil.setPrefixAndSuffix(context, strPrefix, strSuffix);
    }

    @Override
    public void setAimEnabled(Context context, boolean bEnabled) {
        checkScannerVersion(context);
        activeUtil.setAimEnabled(context, bEnabled);
    }

    @Override
    public void setSuffix(Context context, String strValue) {
        checkScannerVersion(context);
        activeUtil.setSuffix(context, strValue);
    }

    @Override
    public void setKeyboardOutput(Context context, boolean bEnable) {
        checkScannerVersion(context);
        activeUtil.setKeyboardOutput(context, bEnable);
    }

    @Override
    public void setOutputLevel(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setOutputLevel(context, nValue);
    }

    @Override
    public void setOutputOrder(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setOutputOrder(context, nValue);
    }

    @Override
    public void setReadEnabled(Context context, boolean bEnable) {
        checkScannerVersion(context);
        activeUtil.setReadEnabled(context, bEnable);
    }

    @Override
    public void setBufferSize(Context context, int nValue) {
        checkScannerVersion(context);
        activeUtil.setBufferSize(context, nValue);
    }

    /**
     * Public so callers can force the modern path directly, and it also marks the version check as
     * no longer needed, since checkScannerVersion returns early once modern is active.
     */
    public void useModernScanner() {
        Log.d(logTag, "setScanner70");
        activeUtil = modernUtil;
    }
}

/*
 * Works out a device model name, a baud rate and a set of serial device paths once, when the class
 * loads, and keeps them all in static fields. The static initializer first sets fixed defaults. It
 * then looks for a dot-separated descriptor, taken from the "model" key of a properties file on
 * external storage or, when that gives nothing, from the ro.cw.model system property. A descriptor
 * with at least three parts replaces the model with its third part. When its first part is "mtk",
 * the second and third parts also pick an entry from a hard-coded table that overwrites the model
 * and some of the paths.
 */
package device.config;

import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

import logging.LogTags;

/**
 * 与设备相关的信息（型号/串口）
 */
public class DeviceConfig {

    private static final String TAG = LogTags.PREFIX + "DeviceCon";
    public static boolean enabled = true;

    /**
     * Starts as the upper-cased Build.DISPLAY and is later replaced by either the descriptor's
     * third part or a table value.
     */
    private static String model;

    /**
     * Each table branch below overwrites only the fields it names, so every other field keeps its
     * default. For example, rfidPath stays empty for every model except C72 on 6735.
     */
    private static int baudRate;
    private static String uartPort;
    private static String fingerprintPort;
    private static String uartPath;
    private static String spareUartPath;
    private static String fingerprintPath;
    private static String rfidPath;
    private static String reserveUartPath;

    /**
     * Upper-cases again on each call, so table values, which are already upper case, come back
     * unchanged.
     */
    public static String getModel() {
        Log.i(TAG, "getModel() model=" + model);
        return model.toUpperCase();
    }

    //MT6735
    public static String modelC6000_6735 = "C6000_6735";
    public static String modelH100_6735 = "H100_6735";
    public static String modelC70_6735 = "C70_6735";
    public static String modelC72_6735 = "C72_6735";
    public static String modelC76_6735 = "C76_6735";

    //MT6763
    public static String modelC70_6763 = "C70_6763";
    public static String modelC71_6763 = "C71_6763";
    public static String modelC72_6763 = "C72_6763";

    //MT6765
    public static String modelC70_6765 = "C70_6765";
    public static String modelC71_6765 = "C71_6765";
    public static String modelC72_6765 = "C72_6765";
    public static String modelC75_6765 = "C75_6765";
    public static String modelC76_6765 = "C76_6765";
    public static String modelC5_6765 = "C5_6765";
    public static String modelCW103_6765 = "CW103_6765";

    //MSM8909
    public static String modelC6000_8909 = "C6000_8909";
    public static String modelC4050_8909 = "C4050_8909";

    //MT6582
    public static String modelC4000_6582 = "C4000_6582";
    public static String modelC4050_6582 = "C4050_6582";


    //MT6577
    public static String modelC4000_6577 = "C4000_6577";

    static {

        model = Build.DISPLAY.toUpperCase();

        baudRate = 9600;
        uartPort = "/dev/ttyMT3";
        fingerprintPort = null;
        uartPath = "/dev/ttyMT3";
        spareUartPath = "";
        rfidPath = "";
        reserveUartPath = "";
        fingerprintPath = "/dev/ttyMT0";

        // The file is read first. When it gives a non-empty model, that value becomes the
        // descriptor and the system property is never read.
        ModelInfo deviceInfo = loadDeviceInfoFromFile();
        String cwModel = (deviceInfo != null && deviceInfo.getModel() != null && deviceInfo.getModel().length() > 0) ? deviceInfo.getModel() : "";
        if (TextUtils.isEmpty(cwModel)) {
            // Above API 28 the property is read directly with a null default. On older releases
            // the getter is found by reflection, and any failure leaves cwModel as the empty
            // string set above.
            if (Build.VERSION.SDK_INT > 28) {
                cwModel = SystemProperties.get("ro.cw.model", null);
            } else {
                try {
                    int propNameMax = SystemProperties.PROP_NAME_MAX;
                    Method method = SystemProperties.class.getDeclaredMethod("get", String.class);
                    cwModel = (String) method.invoke(null, "ro.cw.model");

                    Log.d(TAG, "cw.model:" + cwModel);
                } catch (Exception e) {
                }
            }
        }

        Log.d(TAG, "最终cw.model:" + cwModel);

        if (cwModel != null && !cwModel.equals("") && cwModel.split("\\.").length >= 3) {
            // The value needs at least three dot-separated parts. For example, "mtk.6765.c72"
            // gives info ["mtk","6765","c72"] and model "C72". With fewer parts, the value is
            // ignored and the defaults above are kept.
            String[] info = cwModel.split("\\.");
            // Only the third part names the model, and any later parts are ignored. Upper-casing
            // lets the contains checks below match "c72" as well as "C72".
            model = info[2].toUpperCase();
            Log.d(TAG, "info:" + info[0] + ",," + info[1] + ",," + info[2]);

            // This test and the chip tests on info[1] are case sensitive, because only info[2] is
            // upper-cased. For example, "MTK.6765.c72" sets model to "C72" but matches no branch,
            // so every path keeps its default.
            if (info[0].equals("mtk")) {
                PropertyOverride.setValue(info[0]);
                // The 6763, 6761/6762 and 6765 branches also use contains, while 6582 and 6577
                // need an exact match.
                if (info[1].equals("6735") || info[1].contains("6737")) {
                    // Models are matched with contains, so the first listed name found anywhere in
                    // the third part wins. A third part that matches no name leaves model as the
                    // upper-cased third part and leaves the paths at their defaults.
                    if (model.contains("C6000")) {
                        uartPath = "/dev/ttyMT2";
                        fingerprintPath = "/dev/ttyMT0";
                        model = modelC6000_6735;

                        uartPort = "/dev/ttyMT2";
                        // Only this entry raises the baud rate from its default of 9600.
                        baudRate = 115200;
                    } else if (model.contains("C70")) {
                        uartPath = "/dev/ttyMT3";
                        fingerprintPath = "/dev/ttyMT3";
                        model = modelC70_6735;
                    } else if (model.contains("H100")) {
                        model = modelH100_6735;
                    } else if (model.contains("C72")) {
                        rfidPath = "/dev/ttyMT0";
                        uartPath = "/dev/ttyMT3";
                        fingerprintPath = "/dev/ttyMT3";
                        model = modelC72_6735;
                    } else if (model.contains("C75")) {
                        uartPath = "/dev/ttyMT3";
                        model = "C75_6735";
                    } else if (model.contains("C76")) {
                        uartPath = "/dev/ttyMT3";
                        fingerprintPath = "/dev/ttyMT3";
                        model = modelC76_6735;
                    }
                } else if (info[1].equals("6582")) {
                    if (model.contains("C4000")) {
                        model = modelC4000_6582;
                        uartPath = "/dev/ttyMT3";
                        fingerprintPath = "/dev/ttyMT0";
                    } else if (model.contains("C4050")) {
                        model = modelC4050_6582;
                        uartPath = "/dev/ttyMT3";
                        fingerprintPath = "/dev/ttyMT0";
                    }
                } else if (info[1].equals("6577")) {
                    // This branch ignores the third part and sets this model for any value.
                    model = "C4000_6577";
                    uartPath = "/dev/ttyMT3";
                    fingerprintPath = "/dev/ttyMT0";
                } else if (info[1].contains("6763")) {
                    if (model.contains("C70")) {
                        model = modelC70_6763;
                        uartPath = "/dev/ttyMT1";
                        fingerprintPath = "/dev/ttyMT1";

                        // From here on, branches set uartPort and fingerprintPort apart from the
                        // path fields. Here, for example, uartPort is /dev/ttyMT0 while uartPath
                        // is /dev/ttyMT1.
                        uartPort = "/dev/ttyMT0";
                        fingerprintPort = "/dev/ttyMT0";
                    } else if (model.contains("C71")) {
                        model = modelC71_6763;
                        uartPath = "/dev/ttyMT1";
                        fingerprintPath = "/dev/ttyMT1";

                        uartPort = "/dev/ttyMT0";
                        fingerprintPort = "/dev/ttyMT0";
                    } else if (model.contains("C72")) {
                        model = modelC72_6763;
                        uartPath = "/dev/ttyMT1";
                        fingerprintPath = "/dev/ttyMT1";

                        uartPort = "/dev/ttyMT0";
                        fingerprintPort = "/dev/ttyMT0";
                    }
                } else if (info[1].contains("6762") || info[1].contains("6761")) {
                    if (model.contains("C6000")) {
                        model = "C6000_6762";
                        uartPath = "/dev/ttyS0";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("C90")) {
                        model = "C90";
                        uartPath = "/dev/ttyS0";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    }
                } else if (info[1].contains("6765")) {
                    if (model.contains("C75")) {
                        model = "C75_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("C72")) {
                        model = "C72_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("C71")) {
                        model = "C71_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("C76")) {
                        model = "C76_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("C70")) {
                        model = "C70_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("C5")) {
                        model = "C5_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    } else if (model.contains("CW103")) {
                        model = "CW103_6765";
                        uartPath = "/dev/ttyS1";
                        fingerprintPath = "/dev/ttyS1";

                        uartPort = "/dev/ttyS0";
                        fingerprintPort = "/dev/ttyS0";
                    }
                }

            }

        }
        // Logs the final state once; baudRate, uartPort and fingerprintPort are not part of this
        // line.
        Log.i(TAG, String.format("model=%s,uartPath=%s,uartPath_Fingerprint=%s,uartPath_RFID=%s", model, uartPath,
                fingerprintPath, rfidPath));
    }

    /**
     * Holds the descriptor's first part, which the initializer stores through setValue when that
     * part is "mtk".
     */
    public static class PropertyOverride {

        private static String value;

        /**
         * Package-private, so only code in device.config can change the stored value; the argument
         * is returned unchanged.
         */
        static String setValue(String value) {
            PropertyOverride.value = value;
            return value;
        }
    }

    static class ModelInfo {
        private String model;
        private String uart;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setUart(String uart) {
            this.uart = uart;
        }
    }

    /**
     * @return 获取设备信息
     */
    public static ModelInfo loadDeviceInfoFromFile() {
        String configPath = Environment.getExternalStorageDirectory() + File.separator + "PDAConfig.txt";
        Log.i(TAG, "getDeviceInfoFromFile configPath=" + configPath);
        // A missing file gives null, and the initializer treats that like an empty model.
        if (!new File(configPath).exists()) {
            return null;
        }
        // The info object is created before reading starts. A readable file without a model key
        // therefore still returns a non-null ModelInfo whose model is null.
        ModelInfo modelInfo = null;
        Properties properties = new Properties();
        FileInputStream stream = null;
        try {
            modelInfo = new ModelInfo();
            stream = new FileInputStream(configPath);
            // Properties.load reads key=value lines, so a matching file holds a line such as
            // "model=mtk.6765.c72".
            properties.load(stream);
            String model = properties.getProperty("model");
            if (model != null && !model.isEmpty()) {
                modelInfo.setModel(model);
            }
            Log.i(TAG, "getDeviceInfoFromFile====> model=" + model);
            String uart = properties.getProperty("uart");
            if (model != null && !model.isEmpty()) {
                modelInfo.setUart(uart);
            }
            Log.i(TAG, "getDeviceInfoFromFile====> uart=" + uart);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the returns in the catch blocks; a failure to close is
            // only printed.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return modelInfo;
    }

}

/*
 * Works out which kind of hardware the app runs on from the ro.cw.model system property and picks
 * a matching configuration string. The constructor reads the property by reflection on
 * SystemProperties.get, splits it into brand, vendor and model code, and tests the model code
 * against two substring lists, type 2 first. The first getInstance call does this once, and later
 * calls reuse the object.
 */
package device;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

import app.AppConfig;
import device.config.DeviceConfig;

public class DeviceInfo {
    private static DeviceInfo instance = null;
    private int deviceType;
    private String configuration;
    private String TAG = "DeviceInfo";
    private  String modelCode;
    private  String vendor;
    private  String brand;

    private DeviceInfo() {

        String modelStr = "";
        try {
            int PROP_NAME_MAX = SystemProperties.PROP_NAME_MAX;
            // 通过反射读取系统属性
            Class<?> clz = SystemProperties.class;
            Method method = clz.getDeclaredMethod("get", String.class);
            modelStr = (String) method.invoke(null, "ro.cw.model");
            Log.d(TAG,"cw.model:"+modelStr);
        } catch (Exception e) {
        }

        // A failed reflective read leaves modelStr at its initial value, so that case also lands
        // here.
        if(TextUtils.isEmpty(modelStr)){//没有该属性时按类型2处理
            deviceType = 2;
        }else {
            // Expects at least three dot-separated parts, brand.vendor.model; for example
            // "abc.def.c71x" gives brand "abc", vendor "def" and modelCode "C71X", which is type
            // 1.
            String[] mfvSplit = modelStr.split("\\.");
            modelCode = mfvSplit[2].toUpperCase();
            vendor = mfvSplit[1].toLowerCase();
            brand = mfvSplit[0].toLowerCase();

            // Order matters: "MC50" also contains "C5" from the type 1 list, but this check runs
            // first, so it becomes type 2.
            if(isType2Model(brand,vendor,modelCode)){
                deviceType = 2;
            }else if(isType1Model(brand,vendor,modelCode)){
                deviceType = 1;
            }else {
                Log.d(TAG, "设备信息未知...");
            }
        }

        // A model matching neither list keeps the default deviceType 0 and takes the DeviceConfig
        // branch, as type 1 does.
        if (deviceType == 2) {
            configuration = AppConfig.getModel2();
        }
        else {
            configuration = DeviceConfig.getModel();
        }
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    private boolean isType1Model(String brand,String board,String model){

        return (model==null)?false:
                model.contains("C70")
                        || model.contains("C71")
                        || model.contains("C72")
                        || model.contains("C75")
                        || model.contains("C76")
                        || model.contains("C6000")
                        || model.contains("C90")
                        || model.contains("HCE600")
                        || model.contains("C5")
                || model.contains("CW103");
    }

    private boolean isType2Model(String brand,String board,String model){

        return (model==null)?false:
                model.contains("P80")
                        || model.contains("C66")
                        || model.contains("C61")
                        || model.matches("C60")
                        || model.contains("H100Q")
                        || model.contains("A8")
                        || model.contains("A4")
                        || model.contains("C4050")
                        || model.contains("MC50");
    }





    public int getDeviceType() {
        return deviceType;
    }
}

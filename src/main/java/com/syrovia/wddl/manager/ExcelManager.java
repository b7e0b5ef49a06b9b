/*
 * Holds the name of the chosen Excel file in memory and keeps it as a JSON string in the app's
 * private directory. init loads it once. saveExcels schedules a single write on the main handler
 * 100 ms later, and calls made before that write runs are merged into it. fini runs any pending
 * write at once. mChooseExcel and the pending task are read and changed under DzApplication.lock.
 */
package com.syrovia.wddl.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.view.HandlerUtils;

public class ExcelManager {
    public static final DzLog Log = DzLog.getLogger("ExcelManager");
    public static final String fnExcel = "ChooseExcel.bin";


    protected static Runnable sAutoSaveRunnable;
    public static String mChooseExcel = "";
    // 初始化Excel管理器。
    public static void init(Context context) {
        loadExcels();
    }

    // 清理Excel管理器，立即执行尚未完成的保存。
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    // 读取选中的Excel。
    private static void loadExcels() {
        String excelFileMap = null;
        try {
            // Any failure in reading or parsing is caught and printed and leaves the value null,
            // which the block below turns into an empty string.
            excelFileMap = JSON.parseObject(DzFileUtils.readPathText(GlobalManager.sPrivatePath + fnExcel), new TypeReference<String>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (DzApplication.lock) {
            if (excelFileMap == null) {
                mChooseExcel = "";
            } else {
                mChooseExcel = excelFileMap;
            }
        }
    }

    // 延迟保存选中的Excel。
    public static void saveExcels() {
        synchronized (DzApplication.lock) {
            // While a write is pending, further calls add nothing: calls at 0, 30 and 80 ms give
            // one write near 100 ms, holding the value current at that moment.
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 保存选中的Excel。
                        String excelFileMap;
                        synchronized (DzApplication.lock) {
                            sAutoSaveRunnable = null;
                            excelFileMap = JSON.toJSONString(mChooseExcel);
                        }
                        DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fnExcel, excelFileMap);
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }
}

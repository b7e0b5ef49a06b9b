/*
 * Keeps a print-record map, with a list of string lists for each string key, and stores it as JSON
 * in the app's private directory. init loads it and falls back to an empty HashMap if loading
 * fails. savePrintedMaps schedules a single write 100 ms later on the main handler, and fini runs
 * any pending write at once. Changes to mPrintedMap reach the file only after savePrintedMaps has
 * been called.
 */
package com.syrovia.wddl.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.view.HandlerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintedManager {
    public static final DzLog Log = DzLog.getLogger("PrintedManager");
    public static final String fnPrintedMap = "PrintedMap.bin";


    protected static Runnable sAutoSaveRunnable;
    public static Map<String,List<List<String>>> mPrintedMap = new HashMap<>();
    // 初始化打印记录管理器。
    public static void init(Context context) {
        loadPrintedMap();
    }

    // 清理打印记录管理器，立即执行尚未完成的保存。
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                // Runs the pending write on the calling thread; the task takes DzApplication.lock
                // again, which is allowed because Java monitors are reentrant.
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    // 读取打印记录。
    @SuppressWarnings("unchecked")
    private static void loadPrintedMap() {
        Map<String,List<List<String>>> printedMap = null;
        try {
            printedMap = JSON.parseObject(DzFileUtils.readPathText(GlobalManager.sPrivatePath + fnPrintedMap), new TypeReference<Map<String,List<List<String>>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (DzApplication.lock) {
            if (printedMap == null) {
                mPrintedMap = new HashMap<>();
            } else {
                mPrintedMap = printedMap;
            }
        }
    }

    // 延迟保存打印记录。
    public static void savePrintedMaps() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 保存打印记录。
                        String printedMap;
                        synchronized (DzApplication.lock) {
                            // Cleared under the lock before the snapshot is taken, so any later
                            // savePrintedMaps call schedules a new task instead of being absorbed
                            // by this one; the file write then happens outside the lock.
                            sAutoSaveRunnable = null;
                            printedMap = JSON.toJSONString(mPrintedMap);
                        }
                        DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fnPrintedMap, printedMap);
                    }
                };
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }
}

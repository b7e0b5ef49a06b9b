/*
 * Keeps a version number per name in memory, loads it once from a Version.bin text file of
 * "name=number;" entries, and writes changes back after a short delay. init must run before
 * checkVersion so that stored numbers are seen. checkVersion and removeVersion edit the map and
 * call onVersionChange, which posts one deferred save to the main handler and posts no other while
 * one is pending. fini runs a pending save at once, and both the save task and fini synchronize on
 * DzApplication.lock, which PrintManager also uses.
 */
package com.syrovia.cloud.operational;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.StringUtils;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.IntValue;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;

import app.label.AppPaths;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.color2.StringResources;

public class OperationalControl {

    public static String dataPath = ResourceUtils.getString(StringResources.DzCommon_app_path);
    public static String basePath = AppPaths.rootPath;

    public static OperationalControl sOpControl = new OperationalControl();
    public final EventDispatcher piLabelChanged = new EventDispatcher();

    /**
     * 版本存储控制文件名称
     */
    private final String versionControl = "Version.bin";
    private final String operationalSeparator = ";";
    private final String versionSeparator = "=";
    /**
     * Maps each name to its last recorded version; loadCache fills it, and checkVersion and
     * removeVersion edit it.
     */
    private Map<String, Integer> versionMap = new HashMap<>();

    /**
     * Holds the pending save task, or null when none is queued; this null check is what lets
     * onVersionChange post at most one task at a time.
     */
    protected static Runnable sAutoSaveRunnable;

    public OperationalControl() {
    }

    /**
     * 程序结束的时侯调用，立即保存尚未写入的版本信息
     */
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    /**
     * 初始化
     */
    public static void init() {
        //加载缓存文件
        sOpControl.loadCache();
    }

    /**
     * 加载文件缓存
     */
    private void loadCache() {
        // The file is read from AppPaths.rootPath, while saves go to basePath, which starts with
        // the same value.
        String path = DzFileUtils.addTrailingSeparator(AppPaths.rootPath)+ versionControl;
        if (DzFileUtils.isFilePath(path)){
            String versionStr = DzFileUtils.readPathText(path);
            if (!StringUtils.isEmpty(versionStr)){
                String[] versionArray = new String[0];

                if (versionStr != null) {
                    // String.split drops trailing empty strings, so "A=3;B=5;" yields ["A=3",
                    // "B=5"].
                    versionArray = versionStr.split(operationalSeparator);
                }

                if (DzArrays.lengthOf(versionArray) > 0) {
                    for (String version : versionArray) {
                        //分割版本号
                        String[] vsArray = version.split(versionSeparator);
                        String className = vsArray[0];
                        // An entry without "=" splits into one element and is skipped, so it never
                        // reaches the map.
                        if (vsArray.length > 1) {
                            int var = IntValue.parseInt(vsArray[1], 0);
                            versionMap.put(className, var);
                        }
                    }
                }
            }
        }
    }

    /**
     * 版本发生了改变,需要进行存储的情况下，调用此方法
     */
    private void onVersionChange() {
        synchronized (DzApplication.lock) {
            // Changes made within the 100 ms delay share one task, and that task serializes the
            // map as it stands when it runs.
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = () -> {
                    String sa = "";
                    synchronized (DzApplication.lock) {
                        // Cleared first so that a change made after this point posts a fresh task
                        // instead of relying on this one.
                        sAutoSaveRunnable = null;
                        if (!DzArrays.isNullOrEmptyMap(versionMap)) {
                            Set<String> keySet = versionMap.keySet();
                            StringBuilder stringBuilder = new StringBuilder("");
                            for (String key : keySet) {
                                stringBuilder.append(key);
                                stringBuilder.append(versionSeparator);
                                stringBuilder.append(versionMap.get(key));
                                stringBuilder.append(operationalSeparator);
                            }
                            sa = stringBuilder.toString();
                        }
                    }
                    // The write happens after the lock is released, so other users of
                    // DzApplication.lock do not wait on file I/O.
                    if (!StringUtils.isEmpty(sa)) {
                        DzFileUtils.writeFileText(DzFileUtils.addTrailingSeparator(basePath)+versionControl,sa);
                    }

                };
                // The save runs after 100 ms on the main handler unless fini runs it earlier.
                HandlerUtils.getMainHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * 根据名称检查已记录的版本号，低于给定版本时需要更新
     */
    public void checkVersion(String className, int version, OnOperationalNeedUpdateCallback callback) {
        int var = 0;
        // A name with no record counts as version 0, so checkVersion("C", 1) reports an update
        // while checkVersion("C", 0) does not.
        Object var2 = (!DzArrays.isNullOrEmptyMap(versionMap) ? versionMap.get(className) : null);
        if (var2 != null) {
            var = (Integer) var2;
        } else {
            var = 0;
        }
        // Trace: with A stored as 3, checkVersion("A", 4) calls onUpdate and stores 4, and a
        // repeat checkVersion("A", 4) then calls onNoUpdate.
        if (var < version) {
            //如果版本号较低需要进行更新
            if (callback != null) {
                // onUpdate runs before the new version is stored, so a callback that calls
                // checkVersion for the same name still sees the old number.
                callback.onUpdate();
            }
            versionMap.put(className, version);
            onVersionChange();
        } else {
            if (callback != null) {
                callback.onNoUpdate();
            }
        }
    }

    public void removeVersion(String className) {
        //版本存储为空,或者不包含该版本信息时,无需进行删除
        if (!DzArrays.isNullOrEmptyMap(versionMap) && versionMap.containsKey(className)) {
            versionMap.remove(className);
            // Only an actual removal schedules a save.
            onVersionChange();
        }
    }

    /**
     * Subclasses override only the hooks they need, since both default to doing nothing, and each
     * checkVersion call invokes exactly one of them.
     */
    public static abstract class OnOperationalNeedUpdateCallback {
        /**
         * 不需要进行更新的回调
         */
        public void onNoUpdate() {
        }

        /**
         * onNoUpdate 和 onUpdate 只会触发一个
         * 需要进行一次更新的回调
         */
        public void onUpdate() {
        }
    }
}

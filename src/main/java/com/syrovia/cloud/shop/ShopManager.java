/*
 * Keeps a cached shop list and an introduction-page list, each mirrored into a name-keyed map with
 * one downloaded image per entry under the shop directory. init loads both lists from per-language
 * cache files on a worker thread, then compares each list's version with the server's. A version
 * difference triggers a refresh whose reply goes to setShopInfos or setIntroductionInfos, which
 * reconcile the map, delete stale images and start downloads. Deletions and finished downloads
 * schedule a delayed cache write and post a piShopChanged event, and fini flushes any pending
 * write.
 */
package com.syrovia.cloud.shop;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.StringUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.view.HandlerUtils;

import app.label.AppPaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopManager {
    public final static DzLog Log = DzLog.getLogger("ShopManager");

    // 加载成功的回调通知
    private interface OnBitmapLoadedCallback {
        // 回调通知接口
        public void loaded();
    }

    /**
     * Listeners receive WhatShopList (2) after shop changes and WhatIntroductionList (1) after
     * introduction changes.
     */
    public static final EventDispatcher piShopChanged = new EventDispatcher();

    public static final int WhatIntroductionList = 1;
    public static final int WhatShopList = 2;

    // 初始化状态：0-未初始化，1-加载中，2-已加载
    protected static volatile int sInitStage = 0;

    // 引导页缓存文件相关文件名
    public static final String fnIntroductions_forward = "Introductions.";
    /**
     * Cache names are prefix + language code + suffix; for the code "en" they are
     * "Introductions.en.bin" and "Shops.en.bin" under AppPaths.shopDir.
     */
    public static final String fnIntroductions_back = ".bin";

    // 商店的缓存文件相关文件名
    public static final String fnShops_forward = "Shops.";
    public static final String fnShops_back = ".bin";

    // 图片后缀名
    public static final String PNG_EXT = ".png";

    // 图片后缀名
    public static final String EXT_SHOP = "_shop";

    // 图片后缀名
    public static final String EXT_INTRODUCTION = "_introduction";

    // 商店列表对象
    protected static Shop.ShopInfos sShopInfos = new Shop.ShopInfos();

    // 商店的Map对象，关键字为商店名，值为商店对象
    protected static Map<String, Shop.ShopInfo> sMapShopInfos = new LinkedHashMap<>();

    // 引导页列表对象
    protected static Shop.IntroductionInfos sIntroductionInfos = new Shop.IntroductionInfos();

    // 引导页的Map对象，关键字为引导页名，值为引导页对象
    protected static Map<String, Shop.IntroductionInfo> sMapIntroductionInfos = new LinkedHashMap<>();

    // 用于保存配置文件的延迟处理
    protected static Runnable sShopAutoSaveRunnable = null;
    /**
     * Each auto-save field holds the one pending delayed write, or null; the save methods create a
     * runnable only while it is null, and the runnable clears it under the lock before writing.
     */
    protected static Runnable sIntroductionAutoSaveRunnable = null;

    /**
     * Sets sInitStage to 1 on the calling thread, then the worker sets it to 2 once both caches
     * are mapped, before the version checks start.
     */
    public static void init(Context context) {
        // 进入初始化状态
        sInitStage = 1;

        new WorkThread() {
            @Override
            public void loop() {
                // Cache files are read by the app's current language code, whereas saves name the
                // file from the language stored in the list itself.
                String lang = DzApplication.getLanguage().code;
                String strText;

                // 检测商店缓存文件，并加载商店对象
                strText = DzFileUtils.readPathText(AppPaths.shopDir + fnShops_forward + lang + fnShops_back);
                if (!TextUtils.isEmpty(strText)) {
                    // When the read text is null or empty the initial ShopInfos stays in place,
                    // which is why items is checked for null next.
                    sShopInfos = Base.parse(strText, Shop.ShopInfos.class);
                }
                List<Shop.ShopInfo> shopNames = sShopInfos.items;
                if (shopNames != null) {
                    for (Shop.ShopInfo shopName : shopNames) {
                        // Entries are keyed by shopNameF in list order; a repeated name overwrites
                        // the earlier value but keeps its first position in the LinkedHashMap.
                        sMapShopInfos.put(shopName.shopNameF, shopName);
                    }
                }

                // 检测引导页缓存文件，并加载引导页对象
                strText = DzFileUtils.readPathText(AppPaths.shopDir + fnIntroductions_forward + lang + fnIntroductions_back);
                if (!TextUtils.isEmpty(strText)) {
                    sIntroductionInfos = Base.parse(strText, Shop.IntroductionInfos.class);
                }
                List<Shop.IntroductionInfo> introductionNames = sIntroductionInfos.items;
                if (introductionNames != null) {
                    for (Shop.IntroductionInfo introductionName : introductionNames) {
                        sMapIntroductionInfos.put(introductionName.shopNameF, introductionName);
                    }
                }
                // 初始化完成
                sInitStage = 2;
                // 从网上获取最新的引导页和商店列表的版本，用于判断是否需要更新列表信息
                checkShopVersion(true);
                checkIntroductionVersion(true);
            }
        }.start(4);

    }

    /**
     * Compares the cached introduction version with the server's under DzApplication.lock;
     * TextUtils.equals treats two nulls as equal, so only a real difference, or null against a
     * value, starts refreshIntroductionInfos.
     */
    public static void checkIntroductionVersion(boolean isBoot) {
        Shop.IntroductionRequest.checkIntroductionVersion(new OnComplateCallback() {
            @Override
            public void onComplate(Object response) {
                if (response instanceof ApiResult.Version) {
                    ApiResult.Version vInfo = (ApiResult.Version) response;
                    boolean infoVChanged;
                    synchronized (DzApplication.lock) {
                        infoVChanged = !TextUtils.equals(sIntroductionInfos.version, vInfo.version);
                    }
                    if (infoVChanged) {//版本不一致改变
                        refreshIntroductionInfos();
                    }
                } else if (response instanceof ApiResult) {
                    ApiResult result = (ApiResult) response;
                }
            }
        });
    }

    /**
     * Same check as checkIntroductionVersion, but for the shop list, ending in refreshShopInfos.
     */
    public static void checkShopVersion(boolean isBoot) {
        Shop.ShopRequest.checkShopVersion(new OnComplateCallback() {
            @Override
            public void onComplate(Object response) {
                if (response instanceof ApiResult.Version) {
                    ApiResult.Version vInfo = (ApiResult.Version) response;
                    boolean infoVChanged;
                    synchronized (DzApplication.lock) {
                        infoVChanged = !TextUtils.equals(sShopInfos.version, vInfo.version);
                    }
                    if (infoVChanged) {
                        refreshShopInfos();
                    }
                } else if (response instanceof ApiResult) {
                    ApiResult result = (ApiResult) response;
                }
            }
        });
    }

    /**
     * Only a ShopInfos reply reaches setShopInfos; any other response leaves the current list
     * untouched.
     */
    public static void refreshShopInfos() {
        Shop.ShopRequest.refreshShopInfos(new OnComplateCallback() {
            @Override
            public void onComplate(Object response) {
                if (response instanceof Shop.ShopInfos) {
                    Shop.ShopInfos infoV2 = (Shop.ShopInfos) response;
                    setShopInfos(infoV2);
                } else if (response instanceof ApiResult) {
                    ApiResult result = (ApiResult) response;
                }
            }
        });
    }

    public static void refreshIntroductionInfos() {
        Shop.IntroductionRequest.refreshIntroductionInfos(new OnComplateCallback() {
            @Override
            public void onComplate(Object response) {
                if (response instanceof Shop.IntroductionInfos) {
                    Shop.IntroductionInfos v2 = (Shop.IntroductionInfos) response;
                    setIntroductionInfos(v2);
                }else if (response instanceof ApiResult){
                    ApiResult result = (ApiResult) response;
                }
            }
        });
    }

    /**
     * Returns null for a null info or empty name; otherwise the image path is shopDir + name +
     * ".png" + "_introduction", so name "intro1" gives "intro1.png_introduction", checked by
     * withinShopDir.
     */
    public static String getIntroductionFile(Shop.IntroductionInfo introductionInfo) {
        if (introductionInfo != null && !TextUtils.isEmpty(introductionInfo.shopNameF)) {
            return withinShopDir(AppPaths.shopDir + introductionInfo.shopNameF + PNG_EXT + EXT_INTRODUCTION);
        }
        return null;
    }

    /**
     * Resolves the shop directory and the candidate path canonically and accepts the candidate
     * only if it lies beneath the directory. The appended separator stops a sibling such as
     * "/a/shop2/x" from matching base "/a/shop". A name like "../x" resolves outside and yields
     * null, as does an IOException.
     */
    private static String withinShopDir(String path) {
        try {
            String base = new File(AppPaths.shopDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(path).getCanonicalPath();
            if (target.startsWith(base)) {
                // The original, non-canonical string is returned, not the resolved target.
                return path;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as getIntroductionFile but with the "_shop" suffix, so name "s1" gives
     * "s1.png_shop".
     */
    protected static String getShopFile(Shop.ShopInfo shopInfo) {
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.shopNameF)) {
            return withinShopDir(AppPaths.shopDir + shopInfo.shopNameF + PNG_EXT + EXT_SHOP);
        }
        return null;
    }

    /**
     * 保存商店列表，延迟保存，防止因多次调用而频繁操作文件
     */
    private static void saveShopInfos() {
        // The first call schedules a write 100 ms later on the main handler and posts
        // WhatShopList; further calls while that write is pending do nothing, so several changes
        // collapse into one file write.
        synchronized (DzApplication.lock) {
            if (sShopAutoSaveRunnable == null) {
                sShopAutoSaveRunnable = new Runnable() {
                    public void run() {
                        String strText;
                        synchronized (DzApplication.lock) {
                            // Text is captured and the field cleared under the lock, so a save
                            // requested after this point schedules a fresh write; the file write
                            // itself runs outside the lock.
                            strText = sShopInfos.toString();
                            sShopAutoSaveRunnable = null;
                        }
                        String language = sShopInfos.language;
                        DzFileUtils.writeFileText(AppPaths.shopDir + fnShops_forward + language + fnShops_back, strText);
                    }
                };

                // 延时保存
                HandlerUtils.getMainHandler().postDelayed(sShopAutoSaveRunnable, 100);

                // 发出事件通知
                piShopChanged.post(WhatShopList);
            }
        }
    }


    /**
     * 保存引导页列表，延迟保存，防止因多次调用而频繁操作文件
     */
    private static void saveIntroductionInfos() {
        // Same delayed single write as saveShopInfos, but no event is posted here.
        synchronized (DzApplication.lock) {
            if (sIntroductionAutoSaveRunnable == null) {
                sIntroductionAutoSaveRunnable = new Runnable() {
                    public void run() {
                        String strText;
                        synchronized (DzApplication.lock) {
                            strText = sIntroductionInfos.toString();
                            sIntroductionAutoSaveRunnable = null;
                        }
                        String language = sIntroductionInfos.language;
                        DzFileUtils.writeFileText(AppPaths.shopDir + fnIntroductions_forward + language + fnIntroductions_back, strText);
                    }
                };

                // 延时保存
                HandlerUtils.getMainHandler().postDelayed(sIntroductionAutoSaveRunnable, 100);

            }
        }
    }


    /**
     * Runs any pending write at once on the calling thread; run() takes DzApplication.lock again,
     * which works because Java monitors are reentrant.
     */
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sShopAutoSaveRunnable != null) {
                // 若当前有保存的动作延迟执行，则立即执行保存动作
                sShopAutoSaveRunnable.run();
                sShopAutoSaveRunnable = null;
            }
            if (sIntroductionAutoSaveRunnable != null) {
                // 若当前有保存的动作延迟执行，则立即执行保存动作
                sIntroductionAutoSaveRunnable.run();
                sIntroductionAutoSaveRunnable = null;
            }
        }
    }

    /**
     * @param url            要下载图片的链接
     * @param saveFileName   要本地保存的文件名
     * @param loadedCallback 下载成功后的回调
     */
    public static void loadBitmap(final String url, final String saveFileName, final OnBitmapLoadedCallback loadedCallback) {
        // A null or empty URL or file name ends the call with no download and no callback.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(saveFileName))
            return;
        // The old image is removed before downloading, so a failed download leaves no file and
        // later isFilePath checks treat the entry as missing.
        if (DzFileUtils.isFilePath(saveFileName)) {
            DzFileUtils.deletePath(saveFileName);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL apiUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) apiUrl.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    InputStream is = null;
                    // Only HTTP 200 saves the body, and loaded() runs on this download thread only
                    // when saveStream reports success; other status codes and thrown errors end
                    // with at most a printed stack trace.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        if (DzFileUtils.saveStream(is, saveFileName)) {
                            if (loadedCallback != null) {
                                loadedCallback.loaded();
                            }
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

        }).start();
    }

    // 某个商店下载完毕的回调
    private static void onShopAdd(Shop.ShopInfo shopInfo) {
        // Re-inserts the entry once its image is saved; saveShopInfos may already have posted
        // WhatShopList, so listeners can get the event twice.
        if (shopInfo == null) return;
        sMapShopInfos.put(shopInfo.shopNameF, shopInfo);
        saveShopInfos();
        piShopChanged.post(WhatShopList);
    }

    // 某个引导页下载完毕的回调
    private static void onIntroductionInfoAdd(Shop.IntroductionInfo introductionInfo) {
        if (introductionInfo == null) return;
        sMapIntroductionInfos.put(introductionInfo.shopNameF, introductionInfo);
        saveIntroductionInfos();
        piShopChanged.post(WhatIntroductionList);
    }

    /**
     * Removes the entry and its image file if present, then schedules a save and notifies
     * listeners.
     */
    private static void onShopDelete(Shop.ShopInfo shopInfo) {
        if (shopInfo == null) return;
        sMapShopInfos.remove(shopInfo.shopNameF);
        String shopFile = getShopFile(shopInfo);
        if (DzFileUtils.isFilePath(shopFile)) {
            DzFileUtils.deletePath(shopFile);
        }
        saveShopInfos();
        piShopChanged.post(WhatShopList);
    }

    private static void onIntroductionDelete(Shop.IntroductionInfo introductionInfo) {
        if (introductionInfo == null) return;
        sMapIntroductionInfos.remove(introductionInfo.shopNameF);
        String introductionFile = getIntroductionFile(introductionInfo);
        if (DzFileUtils.isFilePath(introductionFile)) {
            DzFileUtils.deletePath(introductionFile);
        }
        saveIntroductionInfos();
        piShopChanged.post(WhatIntroductionList);
    }

    public static Shop.ShopInfos getShopInfos() {
        return sShopInfos;
    }

    public static void setIntroductionInfos(Shop.IntroductionInfos infos) {
        if (infos == null) return;
        List<Shop.IntroductionInfo> infoList = infos.items;
        if (infoList == null) return;
        // Iterates a copy because onIntroductionDelete removes from the live map. An entry is
        // dropped when its image is missing or when the new list has a same-named item that
        // compares unequal; unlike setShopInfos, entries absent from the new list are kept.
        if (sMapIntroductionInfos != null) {
            Map<String, Shop.IntroductionInfo> mapIntroductionInfo = new LinkedHashMap<String, Shop.IntroductionInfo>(sMapIntroductionInfos);
            for (Map.Entry<String, Shop.IntroductionInfo> entry : mapIntroductionInfo.entrySet()) {
                Shop.IntroductionInfo newVal = entry.getValue();
                if (!DzFileUtils.isFilePath(getIntroductionFile(newVal))) {
                    onIntroductionDelete(newVal);
                }
                for (Shop.IntroductionInfo introductionInfo : infoList) {
                    if (StringUtils.equalsNullSafe(introductionInfo.shopNameF, newVal.shopNameF)) {
                        boolean isChange = introductionInfo.compareTo(newVal) != Base.CResult.Equal;
                        if (isChange) {
                            // An entry already deleted for a missing image can be deleted again
                            // here; the second call removes nothing but still schedules a save and
                            // posts an event.
                            onIntroductionDelete(newVal);
                        }
                    }
                }
            }
        }
        for (final Shop.IntroductionInfo introductionInfo : infoList) {
            String imageFileName = introductionInfo.shopNameF;
            Shop.IntroductionInfo oldInfo = sMapIntroductionInfos.get(imageFileName);
            // Entries deleted above fail containsKey here and so are re-added and re-downloaded;
            // the map is updated at once, and onIntroductionInfoAdd puts the same object again
            // once the image arrives.
            boolean isChanged = introductionInfo.compareTo(oldInfo) != Base.CResult.Equal;
            if (!sMapIntroductionInfos.containsKey(imageFileName) || isChanged) {
                sMapIntroductionInfos.put(imageFileName, introductionInfo);
                loadBitmap(introductionInfo.imageURL, getIntroductionFile(introductionInfo), new OnBitmapLoadedCallback() {
                    // 下载完成后调用onIntroductionInfoAdd,触发UI更新
                    @Override
                    public void loaded() {
                        onIntroductionInfoAdd(introductionInfo);
                    }
                });
            }
        }
        // The list is replaced and a write scheduled whether or not the image downloads have
        // finished.
        sIntroductionInfos = infos;
        saveIntroductionInfos();
    }

    private static void setShopInfos(Shop.ShopInfos infos) {
        if (infos == null) return;
        List<Shop.ShopInfo> infoList = infos.items;
        if (infoList == null) return;
        if (sMapShopInfos != null) {
            // Every entry whose image is missing, or which is absent from the new list, is
            // deleted. Iterates over a copy because onShopDelete removes entries from the live map.
            for (Map.Entry<String, Shop.ShopInfo> entry : new LinkedHashMap<String, Shop.ShopInfo>(sMapShopInfos).entrySet()) {
                Shop.ShopInfo newVal = entry.getValue();
                boolean contains;
                // List.contains relies on ShopInfo's equals; an entry survives only if its image
                // exists and an equal item is in the new list.
                contains = DzFileUtils.isFilePath(getShopFile(newVal)) && infoList.contains(newVal);
                if (!contains) {
                    onShopDelete(newVal);
                }
            }
        }
        for (final Shop.ShopInfo shopInfo : infoList) {
            String imageFileName = shopInfo.shopNameF;
            Shop.ShopInfo oldInfo = sMapShopInfos.get(imageFileName);
            // As with introductions, a new name or an unequal compareTo result puts the item in
            // the map and starts its image download.
            boolean isChanged = shopInfo.compareTo(oldInfo) != Base.CResult.Equal;
            if (!sMapShopInfos.containsKey(imageFileName) || isChanged) {
                sMapShopInfos.put(imageFileName, shopInfo);
                loadBitmap(shopInfo.imageURL, getShopFile(shopInfo), new OnBitmapLoadedCallback() {
                    // 下载完成后调用onShopAdd,触发UI更新
                    @Override
                    public void loaded() {
                        onShopAdd(shopInfo);
                    }
                });
            }
        }
        // There is no save call here; the shop cache file is written only when a delete or a
        // finished download calls saveShopInfos.
        sShopInfos = infos;
    }

    /**
     * Returns the live map, not a copy, so callers see later changes and any edit they make
     * changes the manager's state.
     */
    public static Map<String, Shop.IntroductionInfo> getIntroductionInfoMaps() {
        return sMapIntroductionInfos;
    }
}

/*
 * Keeps two label catalogs: a local one and a per-user cloud one. Each catalog is a list of
 * LabelInfo entries mirrored in a lookup map and saved as the text of mLabelInfos.toString() in
 * Labels.bin under that instance's base folder. A static, newest-first list of opened labels is
 * shared by both and saved as JSON in OpenedLabels.bin. loadLabelInfos rebuilds a catalog inside a
 * Ja loop, checks every entry against its file, and publishes the result under the DzApplication.c
 * lock; most other methods call waitReady first so they do not read a catalog mid-load. Edits,
 * additions and deletions update list and map together, post a What* code through piLabelChanged
 * and schedule one delayed, coalesced save. For the cloud catalog, refreshCloudLabelsList fetches
 * the template list, onNewCloudList merges it, and refreshCloudLabelsContent hands templates that
 * are missing or outdated to a CloudTemplateRequests work set, which runs at most three downloads
 * at once and stores each through onNewCloudLabel.
 */
package com.syrovia.wddl.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import b.a.j.b.a_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.label.Template;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzTime;
import com.syrovia.common.G;
import com.syrovia.common.Ja;
import com.syrovia.common.L;
import com.syrovia.common.ia;
import com.syrovia.common.qa;
import com.syrovia.common.EventDispatcher;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.b_2;
import com.syrovia.editor.label.manager.c;
import com.syrovia.manager.f;
import com.syrovia.view.D;
import com.syrovia.view.M;
import com.syrovia.wddl.R;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签管理的实现类<br>
 * 标签管理的实例只有2个 sLocalLabels 和 sCloudLabels（如果两个实例用处相同，则采用实例的方式来表示这种不同。
 * 等同与给变量添加类型）
 */
public class LabelsManager implements f
{
    /**
     * 本地标签管理实例
     */
    public  static final LabelsManager sLocalLabels = new LabelsManager();
    /**
     * 云端标签管理实例
     */
    public  static final LabelsManager sCloudLabels = new LabelsManager();
    /**
     * On load, a list whose stored fileVersion ia.a ranks below this value has every entry with an
     * existing file reloaded. Afterwards the stored value is replaced by this one whenever the
     * CharSequence ia.a check fails, and that replacement also marks the list for saving.
     */
    public static final String         FileVersion  = "1.3";
    /**
     * {@link LabelInfo} 比较使用，按标签名称比较
     */
    public static final Comparator<LabelInfo> LabelInfoComparator = new Comparator<LabelInfo>()
    {
        @Override
        public int compare(LabelInfo o1, LabelInfo o2)
        {
            // loadLabelInfos and onNewCloudList sort with this comparator, and onLabelAdded and
            // onLabelChanged pass it to DzArrayList.b.
            return ia.b(o1.labelName, o2.labelName);
        }
    };
    /**
     * 最近打开标签列表的缓存
     */
    protected static final ArrayList<OpenedInfo> sOpenedLabels = new ArrayList<>();
    /**
     * 最近打开标签的文件名称查询表
     */
    protected static final Map<String, OpenedInfo> sOpenedInfos = new HashMap<>();
    /**
     * 当前最近打开的标签
     */
    protected static String sLastRecentOpened = null;
    /**
     * 最近打开列表的延迟保存任务
     */
    protected static Runnable sAutoSaveOpenedRunnable = null;
    // 最近打开标签的保存文件名
    public static final String    fnOpened  = "OpenedLabels.bin";
    /**
     * 标签列表文件名
     */
    public static final String    fnLabels  = "Labels.bin";
    // 当前云标签列表的更新请求
    protected static         Request<String> sCloudListRequest = null;
    /**
     * 当前登录的云用户ID
     */
    protected static         String          sCloudUserID      = null;
    /**
     * 标签变更消息:启动初始化完毕
     */
    public static final      int             WhatLabelList     = 1;
    /**
     * 标签变更消息:增加新标签，<b>obj</b> 为新增加的标签的 {@link LabelInfo}
     */
    public static final      int             WhatLabelAdded    = 2;
    /**
     * 标签变更消息:标签内容变更，<b>obj</b> 为变更标签的 {@link LabelInfo}
     */
    public static final      int             WhatLabelUpdated  = 3;
    /**
     * 标签变更消息:标签删除，<b>obj</b> 为被删除标签的 {@link LabelInfo}
     */
    public static final      int             WhatLabelDeleted  = 4;
    /**
     * 标签变更消息:标签同步结束
     */
    public static final      int             WhatLabelsFinished= 5;
    /**
     * 标签变更消息：标签打开更新
     */
    public static final      int             WhatLabelOpened   = 9;
    /**
     * 标签变更消息:标签同步失败
     */
    public static final      int             WhatLabelFaild    = 10;
    /**
     * 标签列表的延迟保存任务
     */
    protected Runnable                 mAutoSaveRunnable;
    /**
     * 标签变更通知
     */
    public final  EventDispatcher                   piLabelChanged      = new EventDispatcher();
    /**
     * 标签列表的初始化工作状态
     *
     * 0:初始值
     * 1:正在初始化
     * 2:初始化完成
     */
    protected volatile int            mInitStage      = 0;
    /**
     * 标签文件(.wdfx文件)的存放目录
     */
    protected          String         mBasePath       = "";
    /**
     * 本地标签列表数据
     */
    protected          LabelInfos     mLabelInfos     = new LabelInfos();
    /**
     * 标签查询表，key为小写的标签文件名称
     *
     * @see ia#l(CharSequence)
     */
    protected          Map<String, LabelInfo> mMapLabels      = new HashMap<>();
    /**
     * 云标签数据同步工作组
     */
    protected CloudTemplateRequests sCloudTemplateRequests = null;

    /**
     * 释放所有的标签列表资源
     */
    public static void fini()
    {
        // The cloud catalog is closed and its user id cleared before the local catalog is closed.
        // closeLabelInfos runs any pending delayed save of each list before emptying it.
        sCloudLabels.closeLabelInfos();
        sCloudUserID = null;
        sLocalLabels.closeLabelInfos();
        // A pending opened-list save is run at once rather than waiting for its delayed post. The
        // runnable takes the same lock again, which a Java monitor allows.
        synchronized (DzApplication.c)
        {
            if (sAutoSaveOpenedRunnable != null)
            {// 关闭之前，最后保存一次
                sAutoSaveOpenedRunnable.run();
                sAutoSaveOpenedRunnable = null;
            }
        }
    }

    /**
     * @return 当前登录的云用户ID
     */
    public static String getCloudUserID()
    {
        synchronized (DzApplication.c)
        {
            return sCloudUserID;
        }
    }

    /**
     * @return 以文件名 szFileName 打开的时间，如果没打开过则返回空
     */
    public static String getOpenedTime(String szFileName)
    {
        // The name goes through the same two calls onLabelOpened uses to build keys, so this
        // lookup matches the stored records.
        String szKey = ia.l(G.h(szFileName));
        synchronized (DzApplication.c)
        {
            if (sOpenedInfos.containsKey(szKey))
            {
                OpenedInfo oi = sOpenedInfos.get(szKey);
                return oi.openTime;
            }
            return null;
        }
    }

    /**
     * @return 最近打开的标签文件名
     */
    public static String getRecentOpened()
    {
        // onLabelOpened inserts at index 0, so the first record whose file G.e accepts under c.c
        // is the most recent usable one. Records skipped here stay in the list.
        String fileName = null;
        synchronized (DzApplication.c)
        {// 遍历
            for (int i = 0, s = sOpenedLabels.size(); i < s; ++i)
            {
                fileName = c.c + sOpenedLabels.get(i).fileName;
                if (G.e(fileName))
                {// 一直往下遍历，如果文件路径有效，则直接返回
                    // The answer is remembered so onLabelDeleted and onLabelChanged can tell
                    // whether the recent file changed before they post WhatLabelOpened.
                    sLastRecentOpened = fileName;
                    return fileName;
                }
            }
        }
        // An empty list, or one where no record passes G.e, clears the remembered value and
        // returns null.
        sLastRecentOpened = null;
        return null;
    }

    /**
     * 初始化 所有标签管理 数据
     *
     * @param context 上下文
     */
    public static void init(Context context)
    {
        // Only the local catalog is loaded here, from c.c, with a scan for new .wdfx files. The
        // cloud catalog waits until loadCloudLabelInfos is given a user id.
        sLocalLabels.loadLabelInfos(c.c, true);
        // The opened list is read right after the load starts. Its WhatLabelOpened post does not
        // wait for the catalog, because getRecentOpened never calls waitReady.
        loadOpenedLabels();
    }

    /**
     * @return 本地已存在云标签目录的用户ID列表
     */
    public static List<String> listCloudUserIDs()
    {
        // Each subfolder of c.d_3 counts as one user id, matching the c.d_3 + userID folder that
        // loadCloudLabelInfos opens. Plain files are skipped, and a missing folder, where
        // listFiles returns null, gives an empty list.
        List<String> userIDs = new ArrayList<>();
        File labels = new File(c.d_3);
        File[] infos = labels.listFiles();
        if (infos != null && infos.length > 0)
        {
            for (File fUserID : infos)
            {
                if (fUserID.isDirectory())
                {
                    userIDs.add(fUserID.getName());
                }
            }
        }
        return userIDs;
    }

    /**
     * 重新加载云标签管理数据<br><br>
     * 每次切换用户 初始化 标签修改列表
     *
     * @param szUserID 登录用户的UserID
     *
     * @return 是否加载成功
     */
    public static boolean loadCloudLabelInfos(String szUserID)
    {
        // The id is stored before loading so the loader's follow-up refreshCloudLabelsList call
        // and the ia.h checks against sCloudUserID see the new user.
        synchronized (DzApplication.c)
        {
            sCloudUserID = szUserID;
        }
        // An empty id passes a null path, which loadLabelInfos treats as an unload. It returns
        // false if nothing was open; otherwise it empties the catalog and posts WhatLabelList.
        if (TextUtils.isEmpty(szUserID))
        {
            return sCloudLabels.loadLabelInfos(null, false);
        }
        else
        {
            // Each user has a separate folder, so switching users swaps whole catalogs. No scan
            // for stray files is made, because cloud entries come from the server list.
            return sCloudLabels.loadLabelInfos(c.d_3 + szUserID, false);
        }
    }

    /**
     * 加载标签数据
     *
     * @param labelInfo    目标类型
     * @param szFileName    标签文件
     *
     * @return 如果标签信息读取失败，或者文件不存在，则返回false
     */
    protected static boolean loadLabelInfo(LabelInfo labelInfo, String szFileName)
    {
        // A missing file returns false without calling LabelControl.p. An existing file is read by
        // the File overload.
        File file = new File(szFileName);
        if (!file.exists())
            return false;

        return loadLabelInfo(labelInfo, file);
    }

    /**
     * 加载打开过的标签 记录
     */
    protected static void loadOpenedLabels()
    {
        // The record file sits in GlobalManager.sPrivatePath, apart from the label folders.
        String pathOpened = com.syrovia.cloud.GlobalManager.sPrivatePath + fnOpened;
        String szJSON = G.n(pathOpened);
        List<OpenedInfo> items = null;
        // An empty or absent file, or a parse failure whose Throwable is only printed, leaves
        // items null, so both lookup structures end up empty.
        if (!TextUtils.isEmpty(szJSON))
        {
            try
            {
                items = JSON.parseArray(szJSON, OpenedInfo.class);
            } catch (Throwable o)
            {
                o.printStackTrace();
            }
        }
        // List and map are rebuilt together under the lock. The map holds the same OpenedInfo
        // objects, so the list can drop a record by identity once the map has located it.
        synchronized (DzApplication.c)
        {
            sOpenedLabels.clear();
            sOpenedInfos.clear();
            if (items != null)
            {
                sOpenedLabels.addAll(items);
                for (OpenedInfo item : sOpenedLabels)
                {
                    sOpenedInfos.put(ia.l(item.fileName), item);
                }
            }
        }
        // 发送最近标签打开的通知
        sLocalLabels.piLabelChanged.post(WhatLabelOpened, getRecentOpened());
    }

    /**
     * 标签打开记录变更
     *
     * @param szFileName 相对文件名
     */
    public static void onLabelOpened(String szFileName)
    {
        // Records store the form G.h returns. An empty result means there is nothing to record,
        // and nothing is posted.
        String szRelativePath = G.h(szFileName);
        if (TextUtils.isEmpty(szRelativePath))
            return;

        String szKey = ia.l(szRelativePath);
        synchronized (DzApplication.c)
        {// 先进行查询表查询
            // Reopening the label already at the head changes nothing: its time is kept and no
            // save is scheduled, but the post below still runs.
            if (sOpenedLabels.isEmpty() ||
                    !ia.h(sOpenedLabels.get(0).fileName, szRelativePath))
            {
                // Any older record for the same key is removed from both structures first, so each
                // file appears at most once.
                if (sOpenedInfos.containsKey(szKey))
                {// 已有该标签的打开记录，先移除
                    sOpenedLabels.remove(sOpenedInfos.get(szKey));
                    sOpenedInfos.remove(szKey);
                }
                // 创建新的打开记录
                OpenedInfo oi = new OpenedInfo();
                oi.fileName = szRelativePath;
                // The time comes from DzTime.a() as a String, and getOpenedTime returns it.
                oi.openTime = DzTime.a();
                sOpenedLabels.add(0, oi);
                sOpenedInfos.put(szKey, oi);
                // 保存
                saveOpenedLabels();
            }
        }
        // This is posted outside the lock, always on the local instance's dispatcher, with the
        // current recent file or null.
        sLocalLabels.piLabelChanged.post(WhatLabelOpened, getRecentOpened());
    }

    /**
     * 延迟保存当前打开过的标签
     * 保存操作可以调用多次，未执行前的多次调用合并为一次保存
     */
    protected static void saveOpenedLabels()
    {
        // Calls made while a save is pending add nothing. The queued runnable reads the list when
        // it runs, so one write covers every change made before then.
        synchronized (DzApplication.c)
        {
            if (sAutoSaveOpenedRunnable == null)
            {// 数据有新内容时，需要进行储存，加入一个延迟保存任务
                sAutoSaveOpenedRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String szJSON = "";
                        synchronized (DzApplication.c)
                        {// 清除任务标记，之后的修改会重新安排保存
                            // The flag is cleared in the same locked block that takes the JSON
                            // snapshot, so any change after this point schedules a new save
                            // instead of being lost.
                            sAutoSaveOpenedRunnable = null;
                            // 最近打开的标签 序列化为 json 文本
                            szJSON = JSON.toJSONString(sOpenedLabels, false);
                        }
                        // Only the snapshot is taken under the lock; the write itself happens
                        // outside it.
                        String p =  com.syrovia.cloud.GlobalManager.sPrivatePath + fnOpened;
                        G.g(p, szJSON);
                    }
                };
                // 延迟 100ms 执行保存
                D.a().postDelayed(sAutoSaveOpenedRunnable, 100);
            }
        }
    }

    /**
     * 等待 所有标签管理 初始化完毕
     */
    public static void waitAllReady()
    {
        // The local catalog is awaited first, then the cloud one; each wait returns at once unless
        // that catalog is in stage 1.
        sLocalLabels.waitReady();
        sCloudLabels.waitReady();
    }

    /**
     * 关闭标签管理数据，关闭前保存一次
     */
    public void closeLabelInfos()
    {
        // The pending save runs before mBasePath is cleared, so it still writes Labels.bin into
        // the old folder.
        synchronized (DzApplication.c)
        {// close 的时候 ，需要保存一次数据
            if (mAutoSaveRunnable != null)
            {
                mAutoSaveRunnable.run();
                mAutoSaveRunnable = null;
            }
            // Stage 0 counts as ready in isReady, so later callers do not block on a closed
            // catalog.
            mInitStage = 0;
            mBasePath = "";
            mLabelInfos = new LabelInfos();
            mMapLabels.clear();
        }
    }

    /**
     * 删除标签
     *
     * @param szFileName 相对文件名
     *
     * @return 删除的文件个数
     */
    public int deleteLabel(String szFileName)
    {
        // The pattern "<base>.*" takes the label file and the files stored beside it, but not
        // another label whose name only starts with this one. The list entry is removed only
        // when at least one file was deleted.
        int delCount = G.b(G.i(szFileName),
                G.f(szFileName) + ".*");
        if (delCount > 0)
        {
            onLabelDeleted(szFileName);
        }
        return delCount;
    }

    /**
     * 根据相对文件名 返回绝对文件名
     *
     * @param labelInfo 标签对象信息
     *
     * @return 标签文件绝对路径
     */
    protected String getFileName(LabelInfo labelInfo)
    {
        // A null info or a null fileName returns null before any waiting.
        if (labelInfo == null || labelInfo.fileName == null)
            return null;
        waitReady();
        synchronized (DzApplication.c)
        {
            // mBasePath holds the path G.k returned during loading. After closeLabelInfos it is
            // empty, so the result is then the bare fileName.
            return mBasePath + labelInfo.fileName;
        }
    }

    /**
     * @return 最小的未用标签名称
     */
    public String getFirstUnusedName()
    {
        // No separator is added, so with prefix P the candidates are P1, then P2 if P1 is taken,
        // and so on.
        waitReady();
        return getNextUnusedName(M.c(R.string.DzLabelEditor_default_label_prefix), 1);
    }

    /**
     * @return 标签信息列表
     */
    public LabelInfos getLabelInfos()
    {
        waitReady();
        synchronized (DzApplication.c)
        {
            // The live LabelInfos object is returned, not a copy. A later load or close assigns a
            // new object to the field, so a held reference keeps the old list.
            return mLabelInfos;
        }
    }

    /**
     * @return 标签列表
     */
    public List<LabelInfo> getLabels()
    {
        waitReady();
        synchronized (DzApplication.c)
        {
            return mLabelInfos == null ? null : mLabelInfos.items;
        }
    }

    /**
     * 返回一个新的标签名称，此名称未被当前标签使用
     *
     * @param szPrefix 参考名称
     *
     * @return 前缀+最小序号
     */
    public String getNextUnusedName(String szPrefix)
    {
        // An empty prefix falls back to the default prefix with plain numbering.
        if (TextUtils.isEmpty(szPrefix))
            return getFirstUnusedName();
        waitReady();
        // Only text after the last underscore can be a sequence number. Examples: 'Tag' gives
        // 'Tag_1', 'Tag_' gives 'Tag_1', and the non-numeric 'Tag_x' gives 'Tag_x_1', each moving
        // to the next free number if that name is taken.
        int delim_pos = szPrefix.lastIndexOf('_');
        if (delim_pos >= 0)// '_'
        {
            // delim_pos now points just past the underscore, and it is also the length of the
            // prefix kept when renumbering.
            delim_pos ++; // 移动到下个位置
            if (delim_pos < szPrefix.length())// '_123'
            {
                String szSuffix = szPrefix.substring(delim_pos);
                // A suffix longer than nine characters skips renumbering and takes the fallback at
                // the end, so 'Tag_1234567890' becomes 'Tag_1234567890_1'.
                if (szSuffix.length() <= 9)// 最多9位数字
                {// 并且是检验数字
                    if (TextUtils.isDigitsOnly(szSuffix))
                    {
                        try
                        {
                            // The search resumes one past the value L.a gives for the digits,
                            // keeping the text up to and including the underscore. If this step
                            // throws, the exception is dropped and the fallback below runs.
                            int i = L.a((Object) szSuffix).a + 1;
                            return getNextUnusedName(szPrefix.substring(0, delim_pos), i);
                        } catch (Exception ex)
                        {
                        }
                    }
                }
            }
            else// '_'
            {// 无后缀数字
                return getNextUnusedName(szPrefix, 1);
            }
        }

        // This is reached when there is no underscore or the suffix could not be used; an
        // underscore and numbering from 1 are added to the whole text.
        return getNextUnusedName(szPrefix + "_", 1);
    }

    /**
     * @param szDataFile 标签对应的数据文件相对路径
     *
     * @return 判断数据文件是否被使用
     */
    public boolean isDataFileUsed(String szDataFile)
    {
        // An empty data file name is reported as unused. Each entry's dataFile is compared with
        // ia.h while the lock is held.
        if (TextUtils.isEmpty(szDataFile))
            return false;
        LabelInfos labelInfos = getLabelInfos();
        synchronized (DzApplication.c)
        {// 遍历查询
            for (LabelInfo item : labelInfos.items)
            {
                if (ia.h(szDataFile, item.dataFile))
                    return true;
            }
        }
        return false;
    }

    /**
     * @param szLabelName 标签名称
     *
     * @return 判断指定名称是否被使用
     */
    public boolean isLabelNameUsed(String szLabelName)
    {
        // An empty name counts as used, so getNextUnusedName never hands it out.
        if (TextUtils.isEmpty(szLabelName))
            return true;
        LabelInfos labelInfos = getLabelInfos();
        synchronized (DzApplication.c)
        {// 遍历查询
            for (LabelInfo item : labelInfos.items)
            {
                if (ia.h(szLabelName, item.labelName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Only stage 1 reports not ready. loadLabelInfos sets it before its loop starts, and the loop
     * replaces it with 2 when it publishes. Stage 0, after construction or close, counts as ready.
     */
    public boolean isReady()
    {
        return mInitStage != 1;
    }

    /**
     * 加载标签管理对象数据
     *
     * @param szBasePath   本地标签管理数据存放目录
     * @param checkNewLabels 是否检查本地标签文件夹，查询新标签
     *
     * @return 标签列表读取结果
     */
    public boolean loadLabelInfos(String szBasePath, boolean checkNewLabels)
    {
        // An empty path means unload. If nothing is loaded, it returns false and posts nothing.
        if (TextUtils.isEmpty(szBasePath))
        {
            synchronized (DzApplication.c)
            {
                if (TextUtils.isEmpty(mBasePath))
                    return false;
            }
            // closeLabelInfos first runs any pending save, then listeners receive WhatLabelList
            // for the now empty catalog.
            closeLabelInfos();
            piLabelChanged.post(WhatLabelList);
            return true;
        }
        // The path G.k returns is used both for reading and as the new mBasePath.
        final String basePath = G.k(szBasePath);
        G.d(basePath);// 检测文件存放目录，不存在则创建目录
        // Stage 1 is set before the loop starts, so every waitReady caller blocks from now until
        // the new list is published.
        mInitStage = 1;
        // loop() works only on local copies (labelInfos and mapLabels); the manager's fields are
        // replaced together at the end, under the lock.
        new Ja()
        {// 在新的线程中读取数据 Ja
            @SuppressLint("NewApi")
            @Override
            public void loop()
            {
                // dbChanged collects every repair, removal and reload so the list is saved once at
                // the end.
                boolean dbChanged = false;
                // 解析标签json数据
                LabelInfos labelInfos = Base.parse(G.n(basePath + fnLabels), LabelInfos.class);
                // A missing or unparsable Labels.bin, or one without items, becomes an empty list,
                // so a new folder starts with only what the scan below finds.
                if (labelInfos == null)
                    labelInfos = new LabelInfos();
                if (labelInfos.items == null)
                    labelInfos.items = new DzArrayList<>();

                // When bChanged is set, every entry with an existing file is reloaded, whatever
                // its size and time.
                boolean bChanged = ia.a(labelInfos.fileVersion, FileVersion) < 0;
                // mapLabels is filled during the walk and also detects duplicates. Walking from
                // the end keeps the entry nearest the end and drops earlier ones with the same
                // key, and remove(i) never shifts an index not yet visited.
                Map<String, LabelInfo> mapLabels = new HashMap<>();
                // 开始遍历整个标签列表
                for (int i = labelInfos.items.size(); (-- i) >= 0;)
                {// 从后到前
                    LabelInfo labelInfo = labelInfos.items.get(i);
                    // Null entries, entries without a fileName, and duplicates are removed.
                    if (labelInfo == null || TextUtils.isEmpty(labelInfo.fileName) ||
                            mapLabels.containsKey(ia.l(labelInfo.fileName)))
                    {
                        dbChanged = true;
                        labelInfos.items.remove(i);
                    }
                    else
                    {// 标签文件有效
                        File file = new File(basePath + labelInfo.fileName);
                        if (file.exists())
                        {// 查询文件状态是否改变
                            // lastModified and fileSize hold what loadLabelInfo recorded last
                            // time; if both still match and bChanged is false, the file is not
                            // parsed again.
                            if (bChanged || labelInfo.lastModified != file.lastModified()
                                    || labelInfo.fileSize != file.length())
                            {// 加载标签信息
                                // A file that exists but cannot be read is dropped from the list;
                                // continue skips the repairs and the map insert.
                                if (!loadLabelInfo(labelInfo, file))
                                {// 加载失败
                                    labelInfos.items.remove(i);
                                    dbChanged = true;
                                    continue;
                                }
                                dbChanged = true;
                            }
                            // An entry that lacks orientation or gapType gets Normal or Gap, and
                            // the repaired list is saved.
                            if (labelInfo.orientation == null)
                            {// 纠正方向
                                labelInfo.orientation = DzBitmap.Direction.Normal;
                                dbChanged = true;
                            }
                            if (labelInfo.gapType == null)
                            {// 纠正标签类型
                                labelInfo.gapType = LabelControl.GapType.Gap;
                                dbChanged = true;
                            }
                            // manager is not serialized, so it is set on every entry whose file
                            // exists; getFileName, delete, isLocal and isCloud read it.
                            labelInfo.manager = LabelsManager.this;
                            // Only entries whose file exists go into the map.
                            mapLabels.put(ia.l(labelInfo.fileName), labelInfo);
                        }
                        else
                        {// 标签文件不存在
                            // With no file, an entry without labelVersion is deleted. An entry
                            // with a labelVersion stays in the list but not in the map, and a
                            // non-empty labelVersionL is cleared, so the two versions differ and
                            // the entry counts as outdated.
                            if (TextUtils.isEmpty(labelInfo.labelVersion))// 无云端版本的标签
                            {
                                labelInfos.items.remove(i);// 删除
                                dbChanged = true;
                            }
                            else if (!TextUtils.isEmpty(labelInfo.labelVersionL))// 标签L版本还存在
                            {
                                labelInfo.labelVersionL = null;
                                dbChanged = true;
                            }
                        }
                    }
                }
                // Only callers that pass true scan. Each .wdfx file listed by G.e whose key is not
                // yet mapped is parsed and appended; files that fail to parse are left out.
                if (checkNewLabels)
                {// 检查是否有新标签文件
                    List<String> items = G.e(basePath, "*.wdfx");
                    if (items != null)
                    {
                        for (String szFileName : items)
                        {// 遍历label文件夹中的标签,查询新标签
                            if (!mapLabels.containsKey(ia.l(szFileName)))
                            {// 标签管理中不存在的文件
                                File file = new File(basePath + szFileName);
                                LabelInfo labelInfo = new LabelInfo(LabelsManager.this);
                                if (loadLabelInfo(labelInfo, file))
                                {// 加载完整 的 标签信息
                                    labelInfos.items.add(labelInfo);
                                    mapLabels.put(ia.l(labelInfo.fileName), labelInfo);
                                    dbChanged = true;
                                }
                            }
                        }
                    }
                }
                // 根据名字进行排序
                DzArrayList<LabelInfo> items = new DzArrayList<>();
                // Sorting into a fresh DzArrayList also ensures items has that type, which
                // onLabelAdded and onLabelChanged cast it to.
                items.addAll(labelInfos.items);
                items.sort(LabelInfoComparator);
                labelInfos.items = items;
                // 检查文件版本
                if (!ia.a((CharSequence)labelInfos.fileVersion, (CharSequence)FileVersion))
                {
                    // Saving FileVersion here stops the next load from reloading every file again.
                    labelInfos.fileVersion = FileVersion;
                    dbChanged = true;
                }
                // 将读取的标签管理数据更新到当前LabelsManager 中
                synchronized (DzApplication.c)
                {
                    // Path, list, map and stage 2 are published in one locked block, so readers
                    // that also lock see either the whole old set or the whole new one.
                    mBasePath = basePath;
                    mLabelInfos = labelInfos;
                    mMapLabels = mapLabels;
                    mInitStage = 2;
                }
                // 发送标签更新消息
                piLabelChanged.post(WhatLabelList);
                // WhatLabelList is posted before the save is scheduled; the save itself is delayed
                // and coalesced.
                if (dbChanged)// 标签列表发生改变时，需要进行保存
                {
                    saveLabelInfos();
                }
                // Only the cloud instance then requests its server list. The post goes through
                // D.a(), and the user id is read when the posted runnable runs.
                if (LabelsManager.this == sCloudLabels)
                {// 为当前所有云标签数据
                    D.a().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // 刷新云端标签列表
                            refreshCloudLabelsList(sCloudUserID, false);
                        }
                    });
                }
            }
        }.start(4);

        // true means loading was started, not that it succeeded; the result arrives through
        // WhatLabelList.
        return true;
    }

    /**
     * 标签新增处理
     *
     * @param obj 传入标签对象
     */
    protected void onLabelAdded(LabelControl obj)
    {
        // Waiting first keeps the insert out of a list that the loader is about to replace.
        waitReady();
        LabelInfo labelInfo = new LabelInfo(this);
        // The LabelControl overload always returns true.
        if (loadLabelInfo(labelInfo, obj))
        {
            onLabelAdded(labelInfo);
        }
    }

    /**
     * 标签变更处理
     *
     * @param obj 被编辑的标签对象
     *
     * @return 被处理的标签对象
     */
    public LabelInfo onLabelChanged(LabelControl obj)
    {
        LabelInfo labelInfo = null;
        // An empty key returns null without waiting.
        String szKey = ia.l(G.h(obj.getFileName()));
        if (TextUtils.isEmpty(szKey))
            return null;
        waitReady();
        synchronized (DzApplication.c)
        {
            // A known label is updated in place, so the same LabelInfo object keeps its identity
            // for listeners. An unknown label is added as a new entry.
            if (mMapLabels.containsKey(szKey))
            {// 查询表中已经存在当前标签对象
                labelInfo = mMapLabels.get(szKey);
                // The previous name is kept so onLabelChanged re-sorts only when the name differs.
                String szOldLabel = labelInfo.labelName;
                if (!loadLabelInfo(labelInfo, obj))
                    return null;
                onLabelChanged(szOldLabel, labelInfo);
            }
            else
            {// 查询表中不存在当前标签对象
                labelInfo = new LabelInfo(this);
                if (!loadLabelInfo(labelInfo, obj))
                    return null;
                onLabelAdded(labelInfo);
            }
        }

        return labelInfo;
    }

    /**
     * 标签删除处理
     *
     * @param szFileName 文件路径
     *
     * @return 被处理的标签信息
     */
    public LabelInfo onLabelDeleted(String szFileName)
    {
        LabelInfo delItem = null;
        // An unknown file returns null, but for the local instance the opened-list cleanup below
        // still runs; only an empty key returns early.
        String szKey = ia.l(G.h(szFileName));
        if (TextUtils.isEmpty(szKey))
            return null;
        waitReady();
        synchronized (DzApplication.c)
        {
            if (mMapLabels.containsKey(szKey))
            {// 包含当前标签
                delItem = mMapLabels.get(szKey);
                mLabelInfos.items.remove(delItem);
                mMapLabels.remove(szKey);
                // Listeners receive the removed LabelInfo as obj.
                piLabelChanged.post(WhatLabelDeleted, delItem);
                saveLabelInfos();
            }
        }
        // Opened records are handled only by the local instance, so cloud deletions leave them
        // untouched.
        if (this == sLocalLabels)
        {
            synchronized (DzApplication.c)
            {// 打开标签列表更改处理
                if (sOpenedInfos.containsKey(szKey))
                {
                    sOpenedLabels.remove(sOpenedInfos.get(szKey));
                    sOpenedInfos.remove(szKey);
                    saveOpenedLabels();
                }
            }
            // The previous answer is captured before getRecentOpened overwrites sLastRecentOpened,
            // and WhatLabelOpened is posted only if the recent file differs.
            String szLastRecentOpened = sLastRecentOpened;
            String szRecentOpened = getRecentOpened();
            if (!ia.h(szLastRecentOpened, szRecentOpened))
            {
                sLocalLabels.piLabelChanged.post(WhatLabelOpened, szRecentOpened);
            }
        }

        return delItem;
    }

    /**
     * 用户登录信息变更处理，对云端标签管理做出相应的更新
     *
     * @param param 云登录结果
     *
     * @return 始终返回 false
     */
    public boolean onLoginChanged(Login.LoginResult param)
    {
        // A null result, a loginType of 0 or an empty factoryID is ignored.
        if (param == null || param.loginType == 0 || TextUtils.isEmpty(param.factoryID))
        {
            return false;
        }
        waitReady();
        // The user id comes from LoginManager, not from param.
        String szUserID = LoginManager.getLoginUserID();
        synchronized (DzApplication.c)
        {
            // For a different user, the cloud catalog is reloaded from that user's folder, and
            // that reload then requests the list. For the same user, only the list is refreshed.
            // Both paths take the lock again, which a Java monitor allows.
            if (!ia.h(sCloudUserID, szUserID))
            {
                loadCloudLabelInfos(szUserID);
            }
            else
            {
                refreshCloudLabelsList(szUserID, false);
            }
        }
        return false;
    }

    /**
     * 下载新标签文件，并保存到 mBasePath 中
     *
     * @param request 回调请求
     * @param result  服务器下载的标签结果
     *
     * @return 是否成功处理
     */
    protected boolean onNewCloudLabel(Request<String> request, Template.TemplateResult result)
    {
        String szFileName = null;
        synchronized (DzApplication.c)
        {
            // The download is ignored unless this work set is still current and request is the one
            // it holds for this template.
            if (sCloudTemplateRequests == null ||
                    !sCloudTemplateRequests.isValid(result.templateID, request))
                return false;
            // The file is named templateID.wdfx in the current base folder, the same name
            // onNewCloudList gives the entry.
            szFileName = mBasePath + result.templateID + ".wdfx";
        }
        // The content is written outside the lock. LabelControl.a then reads it back and its fonts
        // are checked before Ja() is tested.
        G.g(szFileName, result.templateContent);
        LabelControl labelControl = LabelControl.a(szFileName, new b_2(false));
        com.syrovia.cloud.label.LabelsManager.checkFontsFromLabelControl(labelControl);
        if (labelControl != null && labelControl.Ja())
        {
            synchronized (DzApplication.c)
            {
                // Validity is checked again, because writing and parsing ran outside the lock and
                // the work set may have been replaced meanwhile.
                if (sCloudTemplateRequests == null ||
                        !sCloudTemplateRequests.isValid(result.templateID, request))
                    return false;

                // <修改新的标签版本>
                String szKey = ia.l(G.h(szFileName));
                if (mMapLabels.containsKey(szKey))
                {
                    LabelInfo labelInfo = mMapLabels.get(szKey);
                    // Setting both versions to the same value marks the entry current, which
                    // refreshCloudLabelsContent and the finish check below test.
                    labelInfo.labelVersion = result.templateVersion;
                    labelInfo.labelVersionL = result.templateVersion;
                    // fileSize is read before onLabelChanged reloads it, so an entry that had no
                    // local copy (size 0 or less) counts as new and any other counts as an update.
                    if (labelInfo.fileSize <= 0)
                        sCloudTemplateRequests.newRefreshedCount++;
                    else
                        sCloudTemplateRequests.updateRefreshedCount++;
                    // Reloading from the control stores the file's new size and time. A missing or
                    // empty file gives File.length 0, so the entry still counts as missing later.
                    onLabelChanged(labelControl);
                    // When the refreshed count reaches the planned count, the list version is
                    // confirmed only if every entry has a positive size and matching versions. A
                    // single gap leaves versionL unchanged.
                    if (sCloudTemplateRequests.getRefreshedCount() >=
                            sCloudTemplateRequests.getTemplateCount())
                    {// 查看当前标签是否更新完毕
                        boolean bFinished = true;
                        for (LabelInfo item : mLabelInfos.items)
                        {
                            if (item.fileSize > 0 &&
                                    TextUtils.equals(item.labelVersion, item.labelVersionL))
                            {
                                continue;
                            }
                            bFinished = false;
                            break;
                        }
                        if (bFinished)// 全部下载完毕，将标签版本同步更新
                            mLabelInfos.versionL = mLabelInfos.version;
                    }
                    // <修改标签列表文件名内容>
                    saveLabelInfos();
                    return true;
                }
            }
            // This is reached when the template is not in the map, for example after
            // onNewCloudList removed it.
            return false;// 标签不存在
        }
        else
        {// 标签打开失败，进行标签文件删除
            G.b(szFileName);
        }
        return false;
    }

    /**
     * 根据服务器请求，更新标签列表，并启动标签更新流程
     *
     * @param szUserID 当前登录用户ID, 为空则返回 -1
     * @param param    服务请求结果
     *
     * @return 请求更新状态，0 表示当前标签是最新的
     */
    protected int onNewCloudList(String szUserID, Template.TemplateInfos param)
    {
        // Without a user id nothing is merged or requested.
        if (TextUtils.isEmpty(szUserID))
        {
            return -1;// 非法参数
        }
        boolean dbChanged = false;
        synchronized (DzApplication.c)
        {
            // A reply for a user who is no longer current changes nothing.
            // refreshCloudLabelsContent is still called, and it returns -1 for the mismatch.
            if (ia.h(sCloudUserID, szUserID))
            {
                if (!ia.h(param.version, mLabelInfos.version))
                {
                    mLabelInfos.version = param.version;
                    dbChanged = true;
                }
                // mapTemplates serves as a set of the server's keys; its values stay null.
                Map<String, LabelInfo> mapTemplates = new HashMap<>();
                if (param.items != null)
                {// 包含标签
                    List<LabelInfo> items = new DzArrayList<>();
                    for (Template.TemplateInfo item : param.items)
                    {
                        String szFileName = item.templateID + ".wdfx";
                        mapTemplates.put(ia.l(szFileName), null);
                        LabelInfo labelInfo = null;
                        // Existing LabelInfo objects are reused, so labelVersionL, fileSize and
                        // the rest are kept. Only template, flag, state and version are refreshed,
                        // and only when compareTo reports any difference.
                        if (mMapLabels.containsKey(ia.l(szFileName)))
                        {
                            labelInfo = mMapLabels.get(ia.l(szFileName));
                            if (labelInfo.compareTo(item) != Base.CResult.Equal)
                            {// 标签有更新
                                labelInfo.template = item.templateID;
                                labelInfo.labelFlag = item.templateFlag;
                                labelInfo.labelState = item.templateState;
                                labelInfo.labelVersion = item.templateVersion;
                                dbChanged = true;
                            }
                        }
                        else
                        {// 当前标签管理中不包含该标签
                            // A template new to this device gets an entry with fileSize 0, so
                            // refreshCloudLabelsContent counts it as new and queues it.
                            labelInfo = new LabelInfo(this);
                            labelInfo.template = item.templateID;
                            labelInfo.fileName = item.templateID + ".wdfx";
                            labelInfo.labelName = G.a(item.templateName, null, "");
                            labelInfo.labelFlag = item.templateFlag;
                            labelInfo.labelState = item.templateState;
                            labelInfo.labelVersion = item.templateVersion;
                            mMapLabels.put(ia.l(labelInfo.fileName), labelInfo);
                            dbChanged = true;
                        }
                        items.add(labelInfo);
                    }
                    // The list is replaced by one in server order.
                    mLabelInfos.items = items;
                }

                // Entries to drop are gathered first and removed afterwards, so the list is not
                // changed during its own for-each loop. When param.items is null, mapTemplates
                // stays empty and every current entry is dropped.
                Map<String, LabelInfo> delMap = new HashMap<>();

                for (LabelInfo lInfo : mLabelInfos.items)
                {
                    String lFileName = ia.l(lInfo.fileName);
                    if (!mapTemplates.containsKey(lFileName))
                    {// 查找本地库中哪些标签已经在云端被删除掉了，进行本地数据，以及物理文件的删除
                        delMap.put(lFileName, lInfo);
                    }
                }

                for (LabelInfo lInfo : delMap.values())
                {
                    mLabelInfos.items.remove(lInfo);
                    // 移除 本地数据库 中的数据
                    mMapLabels.remove(ia.l(lInfo.fileName));
                    // 移除物理文件文件
                    G.b(mBasePath, G.f(lInfo.fileName)+".*");
                    // One WhatLabelDeleted is posted for each removed entry, without an obj.
                    piLabelChanged.post(WhatLabelDeleted);
                    dbChanged = true;
                }

                if (dbChanged)
                {
                    // 根据标签名称对标签列表排序
                    DzArrayList<LabelInfo> items = new DzArrayList<>();
                    items.addAll(mLabelInfos.items);
                    items.sort(LabelInfoComparator);
                    mLabelInfos.items = items;
                }
            }
        }
        // The post and the save happen after the lock is released.
        if (dbChanged)
        {// 发送标签列表更改的消息
            piLabelChanged.post(WhatLabelList);
            saveLabelInfos();
        }
        // 整理最新的标签数据
        return refreshCloudLabelsContent(szUserID);
    }

    /**
     * 判断标签列表里面有没有标签需要更新，并启动标签下载
     *
     * @param szUserID 当前登录用户id
     *
     * @return 正在进行及等待中的请求数量，0 表示标签都是最新的，-1 表示参数无效
     */
    public int refreshCloudLabelsContent(String szUserID)
    {
        // The wait comes before the argument check, so even an invalid call blocks during a load.
        waitReady();
        if (TextUtils.isEmpty(szUserID))
        {
            return -1;// 非法参数
        }
        synchronized (DzApplication.c)
        {
            if (ia.h(sCloudUserID, szUserID))
            {// 用户切换时取消旧的同步请求
                // If the work set belongs to another user, all its requests are cancelled and it
                // is dropped. A work set for the current user is kept and extended.
                if (sCloudTemplateRequests == null || ia.h(sCloudUserID, sCloudTemplateRequests.loginUserID))
                {
                } else
                {
                    for (Request<String> item : sCloudTemplateRequests.mapRequests.values())
                    {
                        item.cancel();
                    }
                    sCloudTemplateRequests = null;
                }
                if (sCloudTemplateRequests == null)
                {
                    sCloudTemplateRequests = new CloudTemplateRequests(sCloudUserID);
                }
                for (LabelInfo item : mLabelInfos.items)
                {
                    String templateID = G.f(item.fileName);
                    // Ids that are already waiting or running are skipped, so repeated refreshes
                    // do not count twice. Among the rest, a size of 0 or less means new, equal
                    // labelVersion and labelVersionL means current (skipped), and anything else
                    // means an update. Counted ids are queued under ia.l of the id.
                    if (!sCloudTemplateRequests.contains(templateID))
                    {
                        // 判断是否有更新
                        if (item.fileSize <= 0)
                        {// 本地没有此标签
                            sCloudTemplateRequests.newTemplateCount++;
                        } else if (TextUtils.equals(item.labelVersion, item.labelVersionL))
                        {// 标签没有更新，版本号相等
                            continue;
                        } else
                        {// 标签有更新，
                            sCloudTemplateRequests.updateTemplateCount++;
                        }
                        // 向sCloudTemplateRequests 中添加 标签事项
                        sCloudTemplateRequests.waitingTemplates.put(ia.l(templateID), templateID);
                    }
                }

                // If nothing is waiting, the work set is dropped even if requests are still
                // running; WhatLabelsFinished is posted and 0 is returned.
                if (sCloudTemplateRequests.waitingTemplates.isEmpty())
                {// 所有标签都是最新的
                    sCloudTemplateRequests = null;
                    piLabelChanged.post(WhatLabelsFinished);
                    return 0;// 当前标签没有更新
                }
                qa.a(M.a(R.string.msg_label_sync_begin, sCloudTemplateRequests.waitingTemplates.size()));
                // While downloads are pending, versionL is cleared if it matched version, so the
                // list reads as not fully synced until onNewCloudLabel confirms every entry.
                if (ia.h(mLabelInfos.version, mLabelInfos.versionL))
                {
                    mLabelInfos.versionL = "";
                    saveLabelInfos();
                }
                // The maps are used without locking inside triggerRequests, so it relies on the
                // lock held here.
                sCloudTemplateRequests.triggerRequests();
                // Example: with five waiting and none running, three start and two wait, so the
                // result is 5 when each request is created.
                return sCloudTemplateRequests.mapRequests.size() + sCloudTemplateRequests.waitingTemplates.size();// 当前正在请求的数量
            }
        }
        return -1;
    }

    /**
     * 向服务器发送云端标签列表更新请求
     *
     * @param szUserID    登录用户的UserID
     * @param showMessage 是否显示提示语
     */
    public void refreshCloudLabelsList(final String szUserID, final boolean showMessage)
    {
        if (TextUtils.isEmpty(szUserID))
            return;
        waitReady();
        synchronized (DzApplication.c)
        {
            // Only the current user's list is requested. Any earlier list request is cancelled and
            // replaced, and the listeners below ignore replies from a request that is no longer
            // sCloudListRequest.
            if (ia.h(sCloudUserID, szUserID))
            {
                if (sCloudListRequest != null)
                {
                    sCloudListRequest.cancel();
                    sCloudListRequest = null;
                }

                // The list is fetched with GET from a_2.a plus /api/version/template, with loginID
                // as the only parameter.
                Map<String, Object> params = new HashMap<>();
                params.put("loginID", szUserID);
                sCloudListRequest = ApiResult.request(a_2.a + "/api/version/template", params,
                        RequestMethod.GET, Template.TemplateInfos.class, new ApiResult.Listener<Template.TemplateInfos>()
                        {
                            @Override
                            public void onFailed(ApiResult response)
                            {
                                if (sCloudListRequest == mRequest)
                                {
                                    sCloudListRequest = null;
                                    piLabelChanged.post(WhatLabelFaild);
                                }
                            }

                            @Override
                            public void onSucceed(Template.TemplateInfos param)
                            {
                                if (sCloudListRequest == mRequest)
                                {
                                    sCloudListRequest = null;
                                    super.onSucceed(param);
                                    // onNewCloudList returns 0 only when nothing is queued for
                                    // download. The matching message appears only if showMessage
                                    // is true.
                                    if (onNewCloudList(szUserID, param) == 0 && showMessage)
                                    {
                                        qa.a(R.string.msg_label_refresh_none);// 当前标签是最新的
                                    }
                                }
                            }
                        });
                // The progress message appears only when a request object was created.
                if (sCloudListRequest != null && showMessage)
                {
                    qa.a(R.string.msg_label_refresh_now);
                }
            }
        }
    }

    /**
     * 储存标签管理对象
     */
    protected void saveLabelInfos()
    {
        synchronized (DzApplication.c)
        {
            // As with the opened list, calls made while a save is pending are folded into it,
            // because the runnable reads mLabelInfos when it runs.
            if (mAutoSaveRunnable == null)
            {
                mAutoSaveRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Waiting keeps the runnable from writing a list that the loader is about
                        // to replace.
                        waitReady();
                        String szBasePath = null;
                        String szLabelInfos = "";
                        synchronized (DzApplication.c)
                        {
                            // Clearing the flag and taking path and text in one locked block means
                            // later changes schedule another save.
                            mAutoSaveRunnable = null;
                            szBasePath = mBasePath;
                            szLabelInfos = mLabelInfos.toString();
                        }
                        // After closeLabelInfos empties mBasePath, nothing is written.
                        if (!TextUtils.isEmpty(szBasePath))
                            G.g(szBasePath + fnLabels, szLabelInfos);
                    }
                };
                D.a().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * 等待标签管理数据初始化完毕
     */
    public void waitReady()
    {
        // Polls every 50 ms while the stage is 1. An interrupt or any other Throwable from sleep
        // ends the wait early, and the caller then proceeds with the load unfinished.
        while (!isReady())
        {
            try
            {
                Thread.sleep(50);
            } catch (Throwable o)
            {
                break;
            }
        }
    }

    /**
     * 读取文件获取标签信息
     *
     * @param labelInfo    处理完成标签信息
     * @param file          标签文件
     *
     * @return 读取结果
     */
    protected static boolean loadLabelInfo(LabelInfo labelInfo, File file)
    {
        // A null result from LabelControl.p returns false and leaves labelInfo untouched.
        LabelControl.b_2 labelInfo2 = LabelControl.p(file.getPath());
        if (labelInfo2 == null)
            return false;
        // fileName is stored in the form G.h gives, which the map keys and mBasePath + fileName
        // both expect.
        labelInfo.fileName = G.h(labelInfo2.a);
        labelInfo.labelName = labelInfo2.c;
        labelInfo.labelWidth = labelInfo2.d;
        labelInfo.labelHeight = labelInfo2.e;
        labelInfo.orientation = labelInfo2.f;
        labelInfo.gapType = labelInfo2.g;
        labelInfo.dataFile = labelInfo2.j;
        labelInfo.labelType = labelInfo2.h;
        // Size and time come from the File itself; the next load skips parsing while both still
        // match.
        labelInfo.lastModified = file.lastModified();
        labelInfo.fileSize = file.length();
        return true;
    }

    /**
     * 标签新增处理
     *
     * @param labelInfo 标签文件路径
     */
    protected void onLabelAdded(String labelInfo)
    {
        // The path must pass G.e before anything is read or waited on.
        if (!G.e(labelInfo))
            return;

        waitReady();
        LabelInfo item = new LabelInfo(this);
        if (loadLabelInfo(item, labelInfo))
        {
            onLabelAdded(item);
        }
    }

    /**
     * 当标签列表有标签新增的时候回调
     *
     * @param labelInfo 新增的标签信息
     */
    protected void onLabelAdded(LabelInfo labelInfo)
    {
        synchronized (DzApplication.c)
        {
            // The key is built from fileName the same way the loader and lookups build it, so
            // later changes and deletions find this entry.
            String szKey = ia.l(labelInfo.fileName);
            ((DzArrayList<LabelInfo>) (mLabelInfos.items)).b(labelInfo, LabelInfoComparator);
            mMapLabels.put(szKey, labelInfo);
            // 发送消息
            piLabelChanged.post(WhatLabelAdded, labelInfo);
            saveLabelInfos();
        }
    }

    /**
     * 返回一个新的标签名称，此名称未被当前标签使用
     *
     * @param szPrefix 前缀
     * @param iIndex   从哪个序号开始判断
     *
     * @return 前缀+第一个未被使用的序号
     */
    protected String getNextUnusedName(String szPrefix, int iIndex)
    {
        String szNewName;
        do
        {
            // The index is tried and then incremented until isLabelNameUsed rejects the candidate.
            // For example, with 'Tag_1' and 'Tag_2' taken and iIndex 1, the result is 'Tag_3'.
            // Each try scans the whole list.
            szNewName = szPrefix + iIndex++;
        } while (isLabelNameUsed(szNewName));
        return szNewName;
    }

    /**
     * 获取标签信息
     *
     * @param labelInfo 处理完成标签信息
     * @param labelControl  对应的标签对象
     *
     * @return 读取结果
     */
    protected static boolean loadLabelInfo(LabelInfo labelInfo, LabelControl labelControl)
    {
        // Unlike the File overload, this overload always succeeds, taking its fields from the
        // in-memory control.
        LabelControl.b_2 labelInfo2 = new LabelControl.b_2(labelControl);
        labelInfo.fileName = G.h(labelInfo2.a);
        labelInfo.labelName = labelInfo2.c;
        labelInfo.labelWidth = labelInfo2.d;
        labelInfo.labelHeight = labelInfo2.e;
        labelInfo.orientation = labelInfo2.f;
        labelInfo.gapType = labelInfo2.g;
        labelInfo.dataFile = labelInfo2.j;
        labelInfo.labelType = labelInfo2.h;
        // Size and time are read from the control's file on disk. If the file has not been
        // written, File.length and lastModified both give 0.
        File file = new File(labelControl.getFileName());
        labelInfo.lastModified = file.lastModified();
        labelInfo.fileSize = file.length();
        return true;
    }

    /**
     * 标签变更处理，比较中 所有操作值是针对于当前所有标签数据的
     *
     * @param szFileName 被编辑的标签对应的文件路径
     *
     * @return 被处理的标签信息
     */
    public LabelInfo onLabelChanged(String szFileName)
    {
        LabelInfo labelInfo = null;
        // Same flow as the LabelControl overload, except the reload reads the file through the
        // String overload. A missing or unreadable file therefore returns null and leaves the
        // entry unchanged.
        String szKey = ia.l(G.h(szFileName));
        if (TextUtils.isEmpty(szKey))
            return null;
        waitReady();
        synchronized (DzApplication.c)
        {// 在查询表中查询
            if (mMapLabels.containsKey(szKey))
            {// 有标签包含在内，修改相应的标签数据
                labelInfo = mMapLabels.get(szKey);
                String szOldLabel = labelInfo.labelName; // 记录原始名称用以处理名称变更后的排序更新
                if (!loadLabelInfo(labelInfo, szFileName))
                    return null;
                onLabelChanged(szOldLabel, labelInfo);
            }
            else
            {// 无当前label缓存，新增标签
                labelInfo = new LabelInfo(this);
                if (!loadLabelInfo(labelInfo, szFileName))
                    return null;
                onLabelAdded(labelInfo);
            }
        }

        return labelInfo;
    }

    /**
     * 标签编辑完毕，处理，
     * 检查标签名称是否发生变更<br>
     * 如果是最近打开的标签，发送打开更新消息
     *
     * @param szOldLabel 原始打开的标签名称
     * @param labelInfo  编辑完毕的标签信息
     */
    protected void onLabelChanged(String szOldLabel, LabelInfo labelInfo)
    {// 发送标签更改消息
        // Only a name change moves the entry: it is removed and put back through DzArrayList.b
        // with LabelInfoComparator.
        if (!ia.h(szOldLabel, labelInfo.labelName))
        {// 名字变化，原始列表中移除，重新添加到标签列表中
            DzArrayList<LabelInfo> items = (DzArrayList<LabelInfo>) mLabelInfos.items;
            items.remove(labelInfo);
            items.b(labelInfo, LabelInfoComparator);
        }
        piLabelChanged.post(WhatLabelUpdated, labelInfo);
        // 储存新修改的标签内容
        saveLabelInfos();
        // labelInfo.getFileName gives mBasePath + fileName, which is compared with the path
        // getRecentOpened last returned. A match re-posts WhatLabelOpened on the local dispatcher.
        if (ia.h(sLastRecentOpened, labelInfo.getFileName()))
        {// 当前标签为最新打开的标签，发送更改消息
            sLocalLabels.piLabelChanged.post(WhatLabelOpened, getRecentOpened());
        }
    }

    /**
     * 标签信息集合
     *
     */
    public static class LabelInfos
            extends ApiResult.VersionItems<LabelInfo>
    {
        /**
         * fileVersion is saved with the list and checked against FileVersion on load.
         */
        @JSONField
        public String fileVersion; // 标签列表文件版本
    }

    /**
     * 标签信息类，此类中包含标签信息以及标签标识
     */
    public static class LabelInfo
            extends Base.CBase
    {
        /**
         * manager is left out of the JSON; the constructor or the loader sets it.
         */
        @JSONField(serialize = false)
        protected LabelsManager manager;

        @JSONField(serialize = false)
        public LabelsManager getManager()
        {
            return manager;
        }

        @JSONField
        public int            labelFlag;
        @JSONField
        public int            labelState;
        @JSONField
        public String         labelName;
        @JSONField
        public String         labelVersion;
        /**
         * labelVersion is the version the server lists and labelVersionL the version last stored
         * locally. Equal values together with a positive fileSize mean the local copy counts as
         * current.
         */
        @JSONField
        public String         labelVersionL;
        @JSONField
        public float          labelWidth;
        @JSONField
        public float          labelHeight;
        @JSONField
        public DzBitmap.Direction      orientation;
        @JSONField
        public LabelControl.GapType    gapType;
        @JSONField
        public LabelControl.LabelType  labelType;
        @JSONField
        public String         dataFile;
        @JSONField
        public String         fileName;
        @JSONField
        public long           lastModified; // 本地文件的最后修改时间
        @JSONField
        public long           fileSize;		// 本地文件的文件大小
        @JSONField
        public String         template;   // 服务器上对应的模板ID

        @JSONField(serialize = false)
        public boolean isLocal()
        {
            return getManager() == sLocalLabels;
        }

        @JSONField(serialize = false)
        public boolean isCloud()
        {
            return getManager() == sCloudLabels;
        }

        /**
         * An instance made with this constructor has a null manager until the loader sets one, so
         * getFileName returns null.
         */
        public LabelInfo()
        {
        }

        public LabelInfo(LabelsManager manager)
        {
            this.manager = manager;
        }

        /**
         * 比较 标签信息基础数据
         *
         * @param d 标签信息
         *
         * @return 比较结果 内容 && 版本
         */
        @Override
        public Base.CResult compareTo(Base.CBase d)
        {
            Base.CResult result = Base.CResult.BothChanged;
            // Two LabelInfos compare content through their toString(false) text and version
            // through labelVersion; the two outcomes are merged by Base.CBase.union.
            if (d instanceof LabelInfo)
            {
                LabelInfo o = (LabelInfo) d;
                String szThis = toString(false);
                String szThat = o.toString(false);
                boolean bContentEquals = TextUtils.equals(szThis, szThat);
                boolean bVersionEquals = TextUtils.equals(labelVersion, o.labelVersion);

                return Base.CBase.union(
                        bContentEquals ? Base.CResult.Equal : Base.CResult.ContentChanged,
                        bVersionEquals ? Base.CResult.Equal : Base.CResult.VersionChanged);
            }
            else if (d instanceof Template.TemplateInfo)
            {
                Template.TemplateInfo o = (Template.TemplateInfo) d;
                // Against a server TemplateInfo, content means flag, state, name and template id,
                // and version means templateVersion. onNewCloudList treats any result other than
                // Equal as an update.
                boolean bContentEquals = labelFlag == o.templateFlag && labelState == o.templateState &&
                        TextUtils.equals(labelName, o.templateName) && TextUtils.equals(template, o.templateID);
                boolean bVersionEquals = TextUtils.equals(labelVersion, o.templateVersion);

                return Base.CBase.union(
                        bContentEquals ? Base.CResult.Equal : Base.CResult.ContentChanged,
                        bVersionEquals ? Base.CResult.Equal : Base.CResult.VersionChanged);
            }
            // Any other type yields BothChanged.
            return result;
        }

        /**
         * 删除当前标签文件
         *
         * @return 删除的文件个数
         */
        public int delete()
        {
            // The full path from getFileName is passed to deleteLabel, and its file count is
            // returned unchanged.
            return manager.deleteLabel(getFileName());
        }

        /**
         * @return 获取物理文件路径
         */
        @JSONField(serialize = false)
        public String getFileName()
        {
            if(manager == null) return null;
            return manager.getFileName(this);
        }
    }

    /**
     * 打开的标签信息
     */
    protected static class OpenedInfo
    {
        /**
         * fileName holds the form G.h returns, and sOpenedInfos keys are ia.l of it.
         */
        @JSONField
        public String fileName; // 标签文件相对路径
        @JSONField
        public String openTime; // 打开时间
    }

    /**
     * 标签下载管理的类
     */
    protected class CloudTemplateRequests
    {
        /**
         * A work set lives in its manager's sCloudTemplateRequests field. It is replaced or set to
         * null rather than reset, and callbacks spot a stale set by comparing that field with this
         * instance.
         */
        final String loginUserID; // 云登录用户ID
        /**
         * Keys are ia.l of the waiting template ids; triggerRequests sends the key, not the stored
         * value.
         */
        final Map<String, String>  waitingTemplates = new HashMap<>(); // 准备要请求的标签列表
        /**
         * Running requests are keyed the same way, with at most three at a time.
         */
        final Map<String, Request<String>> mapRequests = new HashMap<>(); // 正在进行中的请求
        /**
         * Used as a set of statusCode strings already reported in this work set.
         */
        final Map<String, Object>          mapShownErrors = new HashMap<>(); // 已经提示的错误消息
        /**
         * The callers raise these counters while holding the lock. Planned totals minus refreshed
         * totals give the remaining figures in the sync messages.
         */
        int newTemplateCount = 0; // 初次同步的标签数量
        int newRefreshedCount = 0; // 初次同步已完成的标签数量
        int updateTemplateCount = 0; // 需要更新的标签数量
        int updateRefreshedCount = 0; // 已更新的标签数
        CloudTemplateRequests(String szUserID)
        {
            loginUserID = szUserID;
        }

        /**
         * 判断要请求的模板中是否包含szFileName，
         *
         * @param szFileName 当前标签的文件路径
         *
         * @return 查询结果
         */
        boolean contains(String szFileName)
        {
            // A template counts as known whether it is waiting or already running.
            String szKey = ia.l(szFileName);
            synchronized (DzApplication.c)
            {
                return mapRequests.containsKey(szKey) || waitingTemplates.containsKey(szKey);
            }
        }

        /**
         * @return 当前已处理的标签个数，包括最新标签
         */
        int getRefreshedCount()
        {
            return newRefreshedCount + updateRefreshedCount;
        }

        /**
         * @return 该标签模板正在进行的请求
         */
        Request<String> getRequest(String szFileName)
        {
            synchronized (DzApplication.c)
            {
                return mapRequests.get(ia.l(szFileName));
            }
        }

        /**
         * @return 总共要处理的标签个数
         */
        int getTemplateCount()
        {
            return newTemplateCount + updateTemplateCount;
        }

        /**
         * @return 当前工作组仍有效，且 request 为该模板正在进行的请求
         */
        boolean isValid(String szFileName, Request<String> request)
        {
            synchronized (DzApplication.c)
            {
                // Two checks, in order: the manager must still hold this work set, and request
                // must be the exact object stored for the template. Replies from cancelled or
                // superseded requests are therefore refused.
                if (sCloudTemplateRequests != this)
                    return false;
                if (getRequest(szFileName) != request)
                    return false;
                return true;
            }
        }

        /**
         * 单个模板请求结束处理
         *
         * @param szFileName 模板ID
         * @param finished   是否成功更新了标签
         *
         * @return 是否全部结束
         */
        boolean onFinished(String szFileName, boolean finished)
        {// 标签下载完成，从请求列表中删除
            synchronized (DzApplication.c)
            {// 当前正在处理的标签同步数据改变了
                // A work set that is no longer current returns true, treating itself as done, and
                // changes nothing.
                if(sCloudTemplateRequests!=this)return true;

                String szKey = ia.l(szFileName);
                // An unknown template returns false without starting more requests.
                if (!mapRequests.containsKey(szKey))
                    return false;
                mapRequests.remove(szKey);
                // Freeing a slot first lets the next waiting template start before completion is
                // judged.
                triggerRequests();
                int refreshedCount = getRefreshedCount();
                int templateCount = getTemplateCount();
                // Completion needs both maps to be empty. The end message reports the refreshed
                // count, plus the shortfall when fewer than planned succeeded; for example, 8 of
                // 10 gives 8 and 2.
                if (mapRequests.isEmpty() && waitingTemplates.isEmpty())
                {// 根据标签总数发送消息提示
                    if (refreshedCount >= templateCount)
                    {
                        qa.a(M.a(R.string.msg_label_sync_end, refreshedCount));
                    }
                    else
                    {
                        qa.a(M.a(R.string.msg_label_sync_end2, refreshedCount, templateCount - refreshedCount));
                    }
                    // Once the work set is dropped, any late callback for it fails isValid.
                    sCloudTemplateRequests = null;
                    piLabelChanged.post(WhatLabelsFinished);
                    return true;
                }
                else if (finished && getRefreshedCount() % 5 == 0)
                {// 未完全结束，每五个标签发送一次进度消息提示
                    // After a successful template, a progress message appears whenever the
                    // refreshed total is a multiple of five. For example, with 12 planned, it
                    // appears at 5 with 7 left and at 10 with 2 left.
                    qa.a(M.a(R.string.msg_label_sync_ongoing, refreshedCount, templateCount - refreshedCount));
                }
                return false;
            }
        }

        void putRequest(String szFileName, Request<String> request)
        {
            String szKey = ia.l(szFileName);
            // An empty key is not stored, so that request is never tracked and its callbacks fail
            // isValid.
            if (TextUtils.isEmpty(szKey))
                return;
            synchronized (DzApplication.c)
            {
                mapRequests.put(szKey, request);
            }
        }

        /**
         * 启动等待中的标签下载请求，最多同时进行三个请求
         */
        void triggerRequests()
        {
            // Callers must hold DzApplication.c, because the maps are read and changed here
            // without locking. The loop stops once three requests are running or nothing is
            // waiting.
            while (!waitingTemplates.isEmpty() && mapRequests.size() < 3)
            {
                // Each template leaves waitingTemplates before its request is made, so one whose
                // request could not be created is dropped, not retried.
                final String templateID = DzArrays.a(waitingTemplates.keySet());
                waitingTemplates.remove(templateID);
                Map<String, Object> params = new HashMap<>();
                // loginID is sent empty and templateID carries the waiting key; the reply is read
                // as Template.TemplateResult.
                params.put("loginID", "");
                params.put("templateID", templateID);
                Request<String> request = ApiResult.request(a_2.a + "/api/template", params,
                        RequestMethod.GET, Template.TemplateResult.class, new ApiResult.Listener<Template.TemplateResult>()
                        {
                            @Override
                            public void onFailed(ApiResult response)
                            {
                                synchronized (DzApplication.c)
                                {
                                    // Failures of stale requests are ignored. Otherwise onFinished
                                    // frees the slot and may end the work set.
                                    if (!isValid(templateID, mRequest))
                                        return;
                                    onFinished(templateID, false);
                                    // A code of 90 or above reaches super.onFailed only once per
                                    // code per work set, and not at all if onFinished has just
                                    // ended the set. Lower codes always reach it.
                                    if (response.statusCode >= 90)
                                    {// 同一错误码只提示一次
                                        final String szKey = Integer.toString(response.statusCode);
                                        if (sCloudTemplateRequests != CloudTemplateRequests.this || mapShownErrors.containsKey(szKey))
                                            return;

                                        mapShownErrors.put(szKey, null);
                                    }
                                    super.onFailed(response);
                                }
                            }

                            @Override
                            public void onSucceed(final Template.TemplateResult result)
                            {
                                // A reply naming another template frees the slot without touching
                                // any file; onFinished ignores it if the set is stale.
                                if (!ia.h(templateID, result.templateID))
                                {// 返回的模板ID与请求的不一致
                                    onFinished(templateID, false);
                                    return;
                                }
                                // A matching reply from a stale request stops here, before any
                                // work.
                                if (!isValid(templateID, mRequest))
                                    return;
                                super.onSucceed(result);
                                // 在后台线程处理后续的标签数据同步操作
                                new Ja()
                                {
                                    @Override
                                    public void loop()
                                    {
                                        // Writing and parsing run in a Ja loop instead of in the
                                        // callback. onNewCloudLabel checks validity again under
                                        // the lock, and its result tells onFinished whether the
                                        // progress message may be shown.
                                        boolean finished = onNewCloudLabel(
                                                mRequest, result);
                                        onFinished(templateID, finished);
                                    }
                                }.start(4);
                            }
                        });
                // A null request is not tracked and holds no slot, so the loop may go on to the
                // next waiting template.
                if (request != null)
                {
                    putRequest(templateID, request);
                }
            }
        }
    }
}

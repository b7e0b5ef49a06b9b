/*
 * Keeps the list of recently opened label files, loaded once from a JSON file in the private path
 * and saved back through a delayed main-thread task. Callers record opens with onLabelOpened and
 * remove entries with delete. They can also query open times, the most recent existing file, or
 * the entries visible to the current login. Changes are posted as WhatOpenedChanged on
 * piOpenedChange. Loading happens lazily, at the latest before the first recorded open.
 */
package com.syrovia.cloud.label;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.StringUtils;
import com.syrovia.view.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenedLabels {
	/**
	 * The list is ordered newest first, and the map indexes the same objects by file path. Both
	 * are guarded by DzApplication.lock.
	 */
	private static final ArrayList<OpenedInfo> sOpenedLabels = new ArrayList<OpenedInfo>();
	private static final Map<String, OpenedInfo> sOpenedInfos = new HashMap<String, OpenedInfo>();

	/**
	 * Path returned by the last getRecentOpened call, or null when that call found no existing
	 * file.
	 */
	public static String sLastRecentOpened = null;
	public static final String fnOpened = "OpenedLabels.bin";;
	/**
	 * Set once the collections have been filled from disk; later loads then do nothing.
	 */
	protected static boolean sHasLoadOpenedLabels = false;

	public static final int WhatOpenedChanged = 9;

	/**
	 * 挂起式标签变化事件
	 */
	public static final EventDispatcher piOpenedChange = new EventDispatcher();

	/**
	 * Pending save task; non-null means a write is already scheduled, so further changes before it
	 * runs are folded into it.
	 */
	protected static Runnable sAutoSaveOpenedRunnable;

	/**
	 * Runs a pending save at once on the calling thread, writing the current list to disk, then
	 * clears the field.
	 */
	public static void closeRunnable() {
		synchronized (DzApplication.lock) {
			if (sAutoSaveOpenedRunnable != null) {
				sAutoSaveOpenedRunnable.run();
				sAutoSaveOpenedRunnable = null;
			}
		}
	}

	/**
	 * Returns the shared list itself, not a copy; iterate it under DzApplication.lock or copy it
	 * first, as getShownOpenedLabels does.
	 */
	public static List<OpenedInfo> getOpenedLabels() {
		return sOpenedLabels;
	}

	/**
	 * Loads the saved list first, because a later first load would clear the collections and drop
	 * this entry. Reopening the file already at the head changes and saves nothing. Any other path
	 * is removed from its old position and reinserted at the head with a fresh open time. The
	 * change event is posted in both cases.
	 */
	public static void onLabelOpened(String filePath) {
		loadOpenedLabelsOnly();
		if (StringUtils.isEmpty(filePath))
			return;
		synchronized (DzApplication.lock) {
			if (sOpenedLabels.isEmpty() || !StringUtils.isEqual(sOpenedLabels.get(0).getFilePath(), filePath)) {
				if (sOpenedInfos.containsKey(filePath)) {
					sOpenedLabels.remove(sOpenedInfos.get(filePath));
					sOpenedInfos.remove(filePath);
				}
				OpenedInfo info = new OpenedInfo();
				info.filePath = filePath;
				info.openTime = DzTime.now();
				// Paths containing "Remote" record the identity of a successful login so that
				// getShownOpenedLabels can filter them by account later.
				if (StringUtils.contains(filePath, "Remote")) {
					Login.LoginResult loginResult = LoginManager.getLoginResult();
					if (loginResult != null && loginResult.isSuccessLogin()) {
						info.loginType = loginResult.loginType;
						info.factoryName = loginResult.factoryName;
						info.userID = loginResult.userID;
					}
				}
				sOpenedLabels.add(0, info);
				sOpenedInfos.put(filePath, info);
				saveOpenedLabels();
			}
		}
		piOpenedChange.post(WhatOpenedChanged);
	}

	public static void delete(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return;
		}
		List<String> filePaths = new ArrayList<String>();
		filePaths.add(filePath);
		delete(filePaths);
	}

	/**
	 * Paths not in the map find no entry to drop. The list is saved and the event posted once for
	 * the whole batch, even when nothing matched.
	 */
	public static void delete(List<String> filePaths) {
		if (filePaths != null && filePaths.size() > 0) {
			synchronized (DzApplication.lock) {
				for (int i = 0; i < filePaths.size(); i++) {
					String filePath = filePaths.get(i);
					OpenedInfo info = sOpenedInfos.get(filePath);
					sOpenedLabels.remove(info);
					sOpenedInfos.remove(filePath);
				}
				saveOpenedLabels();
			}
			piOpenedChange.post(WhatOpenedChanged);
		}
	}

	public static String getOpenedTime(String filePath) {
		synchronized (DzApplication.lock) {
			if (sOpenedInfos.containsKey(filePath)) {
				return sOpenedInfos.get(filePath).openTime;
			}
		}
		return null;
	}

	public static String getRecentOpened() {
		return getRecentOpened(null);
	}

	/**
	 * Walks entries newest first and returns the first that exists on disk. With preFolder set,
	 * only each entry's file name is tried inside preFolder, so entries are matched by name rather
	 * than by full path.
	 */
	public static String getRecentOpened(String preFolder) {
		synchronized (DzApplication.lock) {
			int tryCount = sOpenedLabels.size();
			for (int i = 0; i < tryCount; i++) {
				String recentFile = StringUtils.isEmpty(preFolder) ? sOpenedLabels.get(i).getFilePath() : preFolder + DzFileUtils.getFileName(sOpenedLabels.get(i)
						.getFilePath());
				if (FileUtils.exists(recentFile)) {
					sLastRecentOpened = recentFile;
					return sLastRecentOpened;
				}
			}
		}
		sLastRecentOpened = null;
		return null;
	}
	
	/**
	 * 获取当前登录状态下可显示的打开历史。
	 */
	public static List<OpenedInfo> getShownOpenedLabels() {
		List<OpenedInfo> recentOpenedLabels = new ArrayList<OpenedLabels.OpenedInfo>();
		List<OpenedInfo> openedLabels = getOpenedLabels();
		if (openedLabels == null) {
			return openedLabels;
		}
		synchronized (DzApplication.lock) {
			// Copies under the lock so the file-existence checks below run without holding it.
			openedLabels = new ArrayList<OpenedInfo>(openedLabels);
		}
		Login.LoginResult loginResult = LoginManager.getLoginResult();
		for (OpenedInfo openedInfo : openedLabels) {
			if (openedInfo == null) {
				continue;
			}
			String filePath = openedInfo.filePath;
			if (!FileUtils.exists(filePath)) {
				continue;
			}
			// Remote entries are hidden when nobody is logged in, and entries with no recorded
			// identity are shown to any login. When both the current and the recorded login type
			// are 1, the factory names must match. Otherwise the current type must be nonzero and
			// the user IDs must match. For example, an entry saved with type 1 and factory F is
			// shown to a type 1 login of factory F, but to a type 2 login only if the user IDs
			// match.
			if (filePath.contains("Remote")) {
				if (loginResult == null) {
					continue;
				}
				if (openedInfo.loginType == 0 && StringUtils.isEmpty(openedInfo.factoryName) && StringUtils.isEmpty(openedInfo.userID)) {
					if (FileUtils.exists(filePath)) {
						recentOpenedLabels.add(openedInfo);
					}
					continue;
				}
				boolean fAdded;
				if (loginResult.loginType == 1 && openedInfo.loginType == 1) {
					fAdded = StringUtils.isEqual(openedInfo.factoryName, loginResult.factoryName);
				} else {
					fAdded = loginResult.loginType != 0 && StringUtils.isEqual(openedInfo.userID, loginResult.userID);
				}
				if (fAdded && FileUtils.exists(filePath)) {
					recentOpenedLabels.add(openedInfo);
				}
			} else {
				if (FileUtils.exists(filePath)) {
					recentOpenedLabels.add(openedInfo);
				}
			}
		}
		return recentOpenedLabels;
	}

	public static Map<String, OpenedInfo> getOpenedInfosMap() {
		return sOpenedInfos;
	}

	public static class OpenedInfo {
		@JSONField
		public String filePath;
		@JSONField
		public String fileName;
		@JSONField
		public String labelPath;
		@JSONField
		public String openTime;
		@JSONField
		public int loginType;
		@JSONField
		public String factoryName;
		@JSONField
		public String userID;
		/**
		 * Falls back to labelPath + fileName for records whose filePath is empty, so such entries
		 * still resolve to a full path.
		 */
		public String getFilePath() {
			if (StringUtils.isEmpty(filePath)) {
				return labelPath + fileName;
			}
			return filePath;
		}
	}

	/**
	 * Loads once, then posts WhatOpenedChanged with the most recent existing path through the
	 * local labels dispatcher.
	 */
	public static void loadOpenedLabels() {
		loadOpenedLabelsOnly();
		LabelsManager.sLocalLabels.piLabelChanged.post(WhatOpenedChanged, getRecentOpened());
	}

	/**
	 * Reads and parses the file outside the lock, then rechecks the flag inside it so only the
	 * first caller fills the collections; only that caller gets true. A missing, empty or
	 * unparseable file leaves both collections empty but still marks them loaded.
	 */
	protected static boolean loadOpenedLabelsOnly() {
		if (sHasLoadOpenedLabels) {
			return false;
		}
		String content = DzFileUtils.readPathText(GlobalManager.sPrivatePath + fnOpened);
		List<OpenedInfo> openedLabelsNew = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				openedLabelsNew = (List<OpenedInfo>) JSON.parseArray(content, OpenedInfo.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		synchronized (DzApplication.lock) {
			if (!sHasLoadOpenedLabels) {
				sOpenedLabels.clear();
				sOpenedInfos.clear();
				if (openedLabelsNew != null) {
					sOpenedLabels.addAll(openedLabelsNew);
					for (int i = 0; i < sOpenedLabels.size(); i++) {
						OpenedInfo info = sOpenedLabels.get(i);
						String filePath = info.getFilePath();
						String fileName = DzFileUtils.getFileName(filePath);
						sOpenedInfos.remove(fileName);
						sOpenedInfos.put(filePath, info);
					}
				}
				sHasLoadOpenedLabels = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Schedules one write on the main handler 100 ms later. Calls made while it is pending do
	 * nothing, so a burst of changes produces a single write of the list as it stands when the
	 * task runs.
	 */
	protected static void saveOpenedLabels() {
		synchronized (DzApplication.lock) {
			if (sAutoSaveOpenedRunnable == null) {
				sAutoSaveOpenedRunnable = new Runnable() {
					public void run() {
						String cjson;
						synchronized (DzApplication.lock) {
							// Clearing the field first lets changes made during the write schedule
							// a new save; the JSON is built under the lock but written outside it.
							sAutoSaveOpenedRunnable = null;
							cjson = JSON.toJSONString(sOpenedLabels, false);
						}
						DzFileUtils.writeFileText(GlobalManager.sPrivatePath + fnOpened, cjson);
					}
				};
				HandlerUtils.getMainHandler().postDelayed(sAutoSaveOpenedRunnable, 100);
			}
		}
	}
}

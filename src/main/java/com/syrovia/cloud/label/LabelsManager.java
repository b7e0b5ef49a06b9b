/*
 * Keeps three catalogs of label metadata, local, online and cloud, each held by one LabelsManager
 * singleton. Each catalog is a LabelInfos list plus a map keyed by the upper-cased file name,
 * stored as JSON in Labels.bin under its base directory. Loading runs on a worker thread, and
 * readers block in waitReady until it ends. Online and cloud catalogs then fetch the server's
 * template list, rebuild their entries and download new or changed templates, at most three at a
 * time, through one CloudTemplateRequests session. Every change is announced on piLabelChanged
 * with the numeric codes listed in the What* constants, and saving is delayed on the main handler.
 * Static helpers run delete and upload chains that stop at a failed step, share label files and
 * images, and ask for the fonts a label uses.
 */
package com.syrovia.cloud.label;

import app.editor.ObservableList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.print.Print;
import com.syrovia.cloud.user.User;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.ObjectCompare;
import com.syrovia.common.WorkThread;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import com.syrovia.view.alertView.view.OnDismissListener;
import com.syrovia.view.alertView.view.OnItemClickListener;
import app.label.AppPaths;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.color2.StringResources;

/**
 * All mutable state below is read and written under the shared DzApplication.lock; the three
 * static instances differ only in base directory and in how their lists are filled.
 */
public class LabelsManager {
	/** 最后修改的文件格式的版本号。*/
	public final static String FileVersion = "1.3";
	/**
	 * Name of the JSON catalog file inside every manager's base directory, written by
	 * saveLabelInfos and read by loadLabelInfos and updateAllOnlineTemplates.
	 */
	public final static String fnLabels = "Labels.bin";

	/**
	 * 本地最近修改的标签信息。
	 */
	public final static LabelsManager sLocalLabels = new LabelsManager();
	/**
	 * 在线最近修改的标签信息。
	 */
	public final static LabelsManager sOnlineLabels = new LabelsManager();
	/**
	 * 云端最近修改的标签信息。
	 */
	public final static LabelsManager sCloudLabels = new LabelsManager();

	/**
	 * 当前云端标签对应的用户ID
	 */
	protected static String sCloudUserID = null;
	/**
	 * User whose online catalog is loaded; set by loadOnlineLabelInfos and
	 * refreshOnlineLabelsList, cleared by fini, and compared in onNewCloudList and
	 * refreshCloudLabelsContent to drop stale results.
	 */
	protected static String sOnlineUserID = null;
	/**
	 * 在界面中显示在线标签模块。
	 */
	public static boolean sShownOnlineLabels = DzConfig.getBoolean(StringResources.app_shown_online, true);
	/**
	 * Compared with a label's full path in onLabelChanged; when they match, code 9 is posted on
	 * the local manager.
	 */
	protected static String sLastRecentOpened = null;
	/**
	 * 最近修改的标签发生变化时由本类回调。
	 */
	public final EventDispatcher piLabelChanged = new EventDispatcher();

	/**
	 * 用于保存标签信息的类。
	 *
	 */
	public static class LabelInfos extends ApiResult.VersionItems<LabelInfo> {
		/**
		 * Catalog format version stored in Labels.bin; a value below FileVersion makes the loader
		 * re-parse every label file.
		 */
		@JSONField
		public String fileVersion;
	}

	/**
	 * Metadata for one .wdfx file in a catalog, serialized as JSON; only the manager reference is
	 * left out of serialization.
	 */
	public static class LabelInfo extends Base.CBase {
		/** 标签所属的模板ID。 */
		@JSONField
		public String template;
		/** 标签在该管理器下的文件名。纯文件名（不包含路径）的形式，例如“aa.wdfx”。 */
		@JSONField
		public String fileName;
		/** 标签的初始化显示名称。 */
		@JSONField
		public String labelName;
		/** 多语言标签名称。*/
        @JSONField
        public String internationalName;
		/** 标签宽度，以 mm 为单位。 */
		@JSONField
		public float labelWidth;
		/** 标签高度，以mm为单位。 */
		@JSONField
		public float labelHeight;
		/** 标签的方向。 */
		@JSONField
		public DzBitmap.Direction orientation;
		/** 标签的纸张间隙类型。*/
		@JSONField
		public LabelControl.GapType gapType;
		/** 标签的打印浓度。*/
		@JSONField
		public int printDarkness;
		/** 标签的类型。*/
		@JSONField
		public LabelControl.LabelType labelType;
		/** 标签数据源 */
		@JSONField
		public String dataFile;
		/** 标签最近修改的时间。与 File.lastModified 相同，通常在刷新的值和实际文件属性同步后判断文件是否修改过。 */
		@JSONField
		public long lastModified;
		/** 标签数据文件的大小。 */
		@JSONField
		public long fileSize;
		/**
		 * 标签在打印列表中是否已经选中。
		 */
		@JSONField
		public boolean isSelect;

		/** 本地标签的状态。 */
		@JSONField
		public int labelState;
		/** 本地标签属性标识。 */
		@JSONField
		public int labelFlag;

		/** 标签版本号*/
		@JSONField
		public String labelVersion;
		/**
		 * Version of the template that was actually downloaded; labelVersion holds the server's
		 * version, and the entry counts as current only when both are equal.
		 */
		@JSONField
		public String labelVersionL;

		/** 用户与模板关联标识。 */
		@JSONField
		public int userTemplateFlag;

		/**
		 * Owner catalog, compared by identity in isLocal, isOnline and isCloud; not serialized, so
		 * loadLabelInfos sets it again on every parsed entry.
		 */
		@JSONField(serialize = false)
		protected LabelsManager manager;

		/**
		 * Used by JSON parsing; manager stays null until the loader assigns it, so getFileName
		 * returns null until then.
		 */
		public LabelInfo() {
		}

		public LabelInfo(LabelsManager manager) {
			this.manager = manager;
		}

		/**
		 * Static form of canUpload; a null info throws NullPointerException.
		 */
		public static boolean canUoload(LabelInfo info) {
			return info.canUpload();
		}

		@JSONField(serialize = false)
		public LabelsManager getManager() {
			return manager;
		}

		@JSONField(serialize = false)
		public boolean isLocal() {
			return manager == sLocalLabels;
		}

		@JSONField(serialize = false)
		public boolean isOnline() {
			return manager == sOnlineLabels;
		}

		@JSONField(serialize = false)
		public boolean isCloud() {
			return manager == sCloudLabels;
		}

		/**
		 * Full path comes from the owning manager's base path plus fileName, and may block in
		 * waitReady while that manager is loading.
		 */
		@JSONField(serialize = false)
		public String getFileName() {
			if (this.manager == null) return null;
			return this.manager.getFileName(this);
		}

		/**
		 * internationalName holds entries separated by "|=|", each of the form code=name; the
		 * first entry whose code equals the app language gives the name, e.g. "en=Box|=|de=Kiste"
		 * with language "en" returns "Box". Without a match, or when internationalName is empty,
		 * labelName is used.
		 */
		@JSONField
		public String getShownLabelName() {
			if (!StringUtils.isEmpty(internationalName)) {
				String language = DzApplication.getLanguage().code;
				String[] languages = internationalName.split("[|]=[|]");
				for(String str : languages) {
					if (StringUtils.containsNullSafe(str, "=")) {
						String[] item = StringUtils.splitByChars(str, "=");
						if (StringUtils.equalsNullSafe(item[0], language)) {
							return item[1];
						}
					}
				}
			}

			return labelName;
		}

		/**
		 * Returns a union of a content result and a version result. With another LabelInfo,
		 * content is compared through toString(false) and version through labelVersion. With a
		 * TemplateInfo, flag, state, names and template ID are compared, and labelVersion against
		 * templateVersion; onNewCloudList copies server fields whenever the result is not Equal.
		 * Any other type gives BothChanged.
		 */
		@Override
		public Base.CResult compareTo(Base.CBase o) {
			if (o instanceof LabelInfo) {
				return union(TextUtils.equals(toString(false), o.toString(false)) ? Base.CResult.Equal : Base.CResult.ContentChanged,
						TextUtils.equals(labelVersion, ((LabelInfo) o).labelVersion) ? Base.CResult.Equal : Base.CResult.VersionChanged);
			}

			if (o instanceof Template.TemplateInfo) {
				Template.TemplateInfo tpi = (Template.TemplateInfo) o;
				return union(labelFlag == tpi.templateFlag && labelState == tpi.templateState
								&& TextUtils.equals(labelName, tpi.templateName)
								&& TextUtils.equals(internationalName, tpi.internationalName)
								&& TextUtils.equals(template, tpi.templateID)
								? Base.CResult.Equal : Base.CResult.ContentChanged,
						TextUtils.equals(labelVersion, tpi.templateVersion) ? Base.CResult.Equal : Base.CResult.VersionChanged);
			}

			// Neither a label nor a template: treated as changed in both content and version.
			return Base.CResult.BothChanged;
		}
		/**
		 * 是否可以上传的权限。
		 */
		public boolean canUpload() {
			// Depends only on the login's permission, not on this label or its catalog.
			return LoginManager.canUploadTemplate();
		}

		/**
		 * Local labels can always be deleted, online labels never, and cloud labels per login
		 * permission; an info with no manager returns false.
		 */
		public boolean canDelete() {
			if (isLocal()) {
				return true;
			}

			if (isOnline()) {
				return false;
			}

			if (isCloud()) {
				return LoginManager.canDeleteTemplate();
			}
			return false;
		}

		/**
		 * Same class required, then compares size, stored file name, timestamp, owner, full path
		 * and shown name in that order, stopping at the first difference.
		 */
		public boolean equalsForShowMYShopTemplate(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			LabelInfo labelInfo = (LabelInfo) o;
			if (Float.compare(labelInfo.labelWidth, labelWidth) != 0) {
				return false;
			}
			if (Float.compare(labelInfo.labelHeight, labelHeight) != 0) {
				return false;
			}
			if (!ObjectCompare.isEqual(fileName, labelInfo.fileName)) {
				return false;
			}
			if (lastModified != labelInfo.lastModified) {
				return false;
			}
			if (!ObjectCompare.isEqual(getManager(), labelInfo.getManager())) {
				return false;
			}
			if (!ObjectCompare.isEqual(getFileName(), labelInfo.getFileName())) {
				return false;
			}
			if (!ObjectCompare.isEqual(getShownLabelName(), labelInfo.getShownLabelName())) {
				return false;
			}
			return true;
		}
	}

	/**
	 * 标签的显示排序规则。
	 */
	public static Comparator<LabelInfo> getLabelInfoComparator(int sortBy) {
		// Nulls sort first for name descending and for ascending width, height and time; they sort
		// last for descending width, height and time and for the default name ascending order.
		Comparator<LabelInfo> result;
		switch (sortBy) {
			case SORT_NAME_DESCENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : -1;
						}
						if (rhs == null) {
							return 1;
						}
						// Arguments are swapped so natural name order comes out descending.
						return StringUtils.compareNatural(rhs.labelName, lhs.labelName);
					}
				};
				break;

			case SORT_WIDTH_ACENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : -1;
						}
						if (rhs == null) {
							return 1;
						}
						return Float.compare(lhs.labelWidth, rhs.labelWidth);
					}
				};
				break;

			case SORT_WIDTH_DESCENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : 1;
						}
						if (rhs == null) {
							return -1;
						}
						return Float.compare(rhs.labelWidth, lhs.labelWidth);
					}
				};
				break;

			case SORT_HEIGHT_ACENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : -1;
						}
						if (rhs == null) {
							return 1;
						}
						return Float.compare(lhs.labelHeight, rhs.labelHeight);
					}
				};
				break;

			case SORT_HEIGHT_DESCENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : 1;
						}
						if (rhs == null) {
							return -1;
						}
						return Float.compare(rhs.labelHeight, lhs.labelHeight);
					}
				};
				break;

			case SORT_LASTMODIFIED_ACENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : -1;
						}
						if (rhs == null) {
							return 1;
						}
						return Long.compare(lhs.lastModified, rhs.lastModified);
					}
				};
				break;

			case SORT_LASTMODIFIED_DESCENDING:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : 1;
						}
						if (rhs == null) {
							return -1;
						}
						return Long.compare(rhs.lastModified, lhs.lastModified);
					}
				};
				break;

			// Handles SORT_NAME_ACENDING and every unknown sortBy value.
			default:
				result = new Comparator<LabelInfo>() {
					@Override
					public int compare(LabelInfo lhs, LabelInfo rhs) {
						if (lhs == null) {
							return rhs == null ? 0 : 1;
						}
						if (rhs == null) {
							return -1;
						}
						return StringUtils.compareNatural(lhs.labelName, rhs.labelName);
					}
				};
				break;
		}
		return result;
	}

	/**
	 * Values accepted by getLabelInfoComparator, getLabels(int) and getLabelPaths.
	 */
	public static final int SORT_NAME_ACENDING = 0;
	public static final int SORT_NAME_DESCENDING = 1;
	public static final int SORT_WIDTH_ACENDING = 2;
	public static final int SORT_WIDTH_DESCENDING = 3;
	public static final int SORT_HEIGHT_ACENDING = 4;
	public static final int SORT_HEIGHT_DESCENDING = 5;
	public static final int SORT_LASTMODIFIED_ACENDING = 6;
	public static final int SORT_LASTMODIFIED_DESCENDING = 7;

	/**
	 * Event codes posted through piLabelChanged; the code below posts the same numbers as
	 * literals, e.g. post(1) for a reloaded list and post(10) for a finished sync.
	 */
	public static final int WhatLabelList = 1;
	public static final int WhatLabelAdded = 2;
	public static final int WhatLabelUpdated = 3;
	public static final int WhatLabelDeleted = 4;
	public static final int WhatStartDeleteLabel = 5;
	public static final int WhatAllLabelsDeleted = 6;
	public static final int WhatStartUploadLabel = 7;
	public static final int WhatAllLabelsUploaded = 8;
	public static final int WhatLabelOpened = 9;
	public static final int WhatLabelsFinished = 10;

	protected static final String mSep = ",";

	/**
	 * 加载本地标签列表。
	 */
	public static void init(Context context) {
		// Each load only starts a worker thread and returns; call waitAllReady to block until all
		// three catalogs are loaded.
		sLocalLabels.loadLabelInfos(AppPaths.localDir);
		// 获取在线模板服务数据
		updateOnlineTemplateList();

		loadCloudLabelInfos(LoginManager.getLoginUserID());

		OpenedLabels.loadOpenedLabels();
	}

	/** 等待所有标签管理器加载完成。*/
	public static void waitAllReady() {
		// Each wait polls every 50 ms, so the calling thread is blocked for as long as the slowest
		// catalog takes to load.
		sLocalLabels.waitReady();
		sOnlineLabels.waitReady();
		sCloudLabels.waitReady();
	}

	/** 释放资源。*/
	public static void fini() {
		// closeLabelInfos writes any pending save before it clears each catalog, and the user IDs
		// are reset so late server responses fail their user checks.
		sCloudLabels.closeLabelInfos();
		sCloudUserID = null;

		sOnlineLabels.closeLabelInfos();
		sOnlineUserID = null;

		sLocalLabels.closeLabelInfos();

		OpenedLabels.closeRunnable();
	}

	/**
	 * 获取标签信息列表。
	 */
	public List<LabelInfo> getLabels() {
		// Returns the live list, not a copy; later adds, removals and sorts from other threads
		// change it.
		waitReady();
		synchronized (DzApplication.lock) {
			return mLabelInfos == null ? null : mLabelInfos.items;
		}
	}

	/**
	 * 获取最近修改的标签信息，并根据指定的规则进行重新排序。
	 */
	public List<LabelInfo> getLabels(int sortBy) {
		// The comparator is built before waiting so the lock is held only for the sort.
		Comparator<LabelInfo> comparator = getLabelInfoComparator(sortBy);

		waitReady();

		List<LabelInfo> labels = new ArrayList<LabelInfo>();
		synchronized (DzApplication.lock) {
			if (mLabelInfos != null) {
				labels = mLabelInfos.items;
				// Sorts the stored list in place, so the catalog keeps this order until the next
				// add or rename sorts it again by LabelInfoComparator; the returned list is the
				// stored one.
				Collections.sort(labels, comparator);
			}
		}

		return labels;
	}

	/**
	 * Substrings are checked in the order Local, Online, Remote and the first match wins; a path
	 * with none returns null.
	 */
	public static LabelsManager getLabelsManagerFromLabelPath(String labelPath) {
		if (StringUtils.isEmpty(labelPath)) {
			return null;
		}

		if (StringUtils.containsNullSafe(labelPath, "Local")) {
			return sLocalLabels;
		}
		if (StringUtils.containsNullSafe(labelPath, "Online")) {
			return sOnlineLabels;
		}
		if (StringUtils.containsNullSafe(labelPath, "Remote")) {
			return sCloudLabels;
		}
		return null;
	}

	/**
	 * The manager may be null when the path has no known marker; the result is null when the file
	 * is missing or cannot be parsed.
	 */
	public static LabelInfo loadLabelInfo(String labelPath) {
		if (StringUtils.isEmpty(labelPath)) {
			return null;
		}

		LabelsManager manager = getLabelsManagerFromLabelPath(labelPath);
		LabelInfo info = new LabelInfo(manager);
		return loadLabelInfo(info, new File(labelPath)) ? info : null;
	}

	/**
	 * 获取按指定规则排序的标签文件的完整路径。
	 */
	public List<String> getLabelPaths(int sortBy) {
		List<LabelInfo> labels = getLabels(sortBy);

		List<String> paths = new ArrayList<>();
		if (labels != null) {
			String basePath;
			// Online and cloud paths come from the current static user IDs rather than from
			// mBasePath.
			if (this == sOnlineLabels) {
				basePath = DzFileUtils.addTrailingSeparator(AppPaths.onlineDir + getOnlineUserID());
			} else if (this == sCloudLabels) {
				basePath = DzFileUtils.addTrailingSeparator(AppPaths.remoteDir + getCloudUserID());
			} else {
				basePath = AppPaths.localDir;
			}
			labels = new ArrayList<>(labels); // 防止操作时列表发生变化
			for (LabelInfo labelInfo : labels) {
				if (labelInfo != null) {
					paths.add(basePath + labelInfo.fileName);
				}
			}
		}
		return paths;
	}

	/**
	 * 从标签编辑或者浏览界面获取标签的基本信息。
	 */
	public static LabelInfo loadLabelInfo(LabelView labelView, LabelsManager manager) {
		// Reads the label's file on disk through its path, not the unsaved state held in the view.
		if (labelView == null) {
			return null;
		}

		String labelPath = labelView.getFileName();
		LabelInfo info = new LabelInfo(manager);
		return loadLabelInfo(info, labelPath) ? info : null;
	}

	/**
	 * Returns false without touching labelInfo when the file does not exist.
	 */
	protected static boolean loadLabelTemplateId(LabelInfo labelInfo, String wdfPath) {
		File file = new File(wdfPath);
		if (!file.exists()) {
			return false;
		}
		return loadLabelTemplateId(labelInfo, file);
	}

	/**
	 * 标签信息是否不在加载过程中。
	 */
	public boolean isReady() {
		// mInitStage is 0 when closed, 1 while the loader thread runs and 2 once loaded; only 1
		// makes callers wait.
		return mInitStage != 1;
	}

	/** 等待标签信息加载完成。*/
	public void waitReady() {
		// An interrupt ends the loop early, so the caller can continue while loading is still in
		// progress.
		while (!isReady()) {
			try {
				Thread.sleep(50);
			} catch (Throwable e) {
				break;
			}
		}
	}

	/** 释放标签信息列表的资源。*/
	public void closeLabelInfos() {
		synchronized (DzApplication.lock) {
			// Running the pending save here writes the current list to the old base path before
			// mBasePath is cleared; run later, it would find an empty base path and skip writing.
			if (mAutoSaveRunnable != null) {
				mAutoSaveRunnable.run();
				mAutoSaveRunnable = null;
			}

			mInitStage = 0;
			mBasePath = "";
			mLabelInfos = new LabelInfos();
			mMapLabels.clear();
		}
	}

	/**
	 * 打开指定地址的标签信息。
	 */
	public boolean loadLabelInfos(String path) {
		// An empty path closes the catalog and posts code 1; it returns false only when the
		// catalog is already closed.
		if (TextUtils.isEmpty(path)) {
			synchronized (DzApplication.lock) {
				if (TextUtils.isEmpty(mBasePath)) {
					return false;
				}
			}

			closeLabelInfos();
			piLabelChanged.post(1);

			return true;
		}

		// The base path gets a trailing separator so that file names can be appended directly, and
		// the directory is created before the catalog is read.
		final String basePath = DzFileUtils.addTrailingSeparator(path);
		DzFileUtils.make(basePath);

		// Set before the thread starts, so every reader that arrives from now on waits for the new
		// list.
		mInitStage = 1;
		new WorkThread() {
			@Override
			public void loop() {
				// A missing or unparseable Labels.bin gives an empty catalog instead of failing.
				LabelInfos labels = Base.parse(DzFileUtils.readPathText(basePath + fnLabels), LabelInfos.class);
				if (labels == null) {
					labels = new LabelInfos();
				}
				if (labels.items == null) {
					labels.items = new DzArrayList<>();
				}

				// A stored version below "1.3", e.g. "1.2" or null, forces every existing file to
				// be parsed again even when its time and size are unchanged.
				boolean hasFileUpdated = StringUtils.compare(labels.fileVersion, FileVersion) < 0;
				boolean hasContentChanged = false;

				Map<String, LabelInfo> map = new HashMap<String, LabelInfo>();
				// Walks from the end so remove(index) never shifts an entry not yet visited; with
				// duplicate names the last entry stays and earlier ones are dropped.
				for (int index = labels.items.size() - 1; index >= 0; index--) {
					LabelInfo li = labels.items.get(index);
					// Keys are upper-cased, so "a.wdfx" and "A.WDFX" count as the same label.
					if (li == null || TextUtils.isEmpty(li.fileName) || map.containsKey(StringUtils.toUpperSafe(li.fileName))) {
						labels.items.remove(index);
						hasContentChanged = true;
						continue;
					}
					File file = new File(basePath + li.fileName);
					// A file can be missing because its download has not finished; only entries
					// that carry a server version are kept.
					if (!file.exists()) {
						// 如果本地没有找到文件，就有可能是没有加载完成
						if (TextUtils.isEmpty(li.labelVersion)) {
							labels.items.remove(index);
							hasContentChanged = true;
							continue;
						}
						// Clearing the downloaded version makes refreshCloudLabelsContent treat
						// the entry as out of date and queue it again.
						if (!TextUtils.isEmpty(li.labelVersionL)) {
							li.labelVersionL = null;
							hasContentChanged = true;
						}
						continue;
					}
					// The file is parsed again only when the format was upgraded or its timestamp
					// or size differs from what is stored; a file that fails to parse loses its
					// entry.
					if (hasFileUpdated || li.lastModified != file.lastModified() || li.fileSize != file.length()) {
						if (!loadLabelInfo(li, file)) {
							labels.items.remove(index);
							hasContentChanged = true;
							continue;
						}
						hasContentChanged = true;
					}
					// Entries saved by older versions can lack these fields; each default that is
					// filled in marks the catalog for saving.
					if (li.orientation == null) {
						li.orientation = DzBitmap.Direction.Normal;
						hasContentChanged = true;
					}
					if (li.gapType == null) {
						li.gapType = LabelControl.GapType.Gap;
						hasContentChanged = true;
					}
					// A darkness of 0 is treated as unset and becomes 255.
					if (li.printDarkness == 0) {
						li.printDarkness = 255;
						hasContentChanged = true;
					}
					// manager is not serialized, so it is set again on every entry that is kept.
					li.manager = LabelsManager.this;
					map.put(StringUtils.toUpperSafe(li.fileName), li);
				}

				// Only the local catalog adds .wdfx files found on disk; online and cloud entries
				// come only from the server list.
				if (LabelsManager.this != sCloudLabels && LabelsManager.this != sOnlineLabels) {
					List<String> files = DzFileUtils.listFilesMatching(basePath, "*.wdfx");
					if (files != null) {
						for (String fileName : files) {
							if (!map.containsKey(StringUtils.toUpperSafe(fileName))) {
								File file = new File(basePath + fileName);
								LabelInfo li = new LabelInfo(LabelsManager.this);
								boolean fileValid = loadLabelInfo(li, file);
								if (fileValid) {
									labels.items.add(li);
									map.put(StringUtils.toUpperSafe(li.fileName), li);
									hasContentChanged = true;
								}
							}
						}
					}
				}
				// Copies into a fresh DzArrayList sorted by LabelInfoComparator, the order every
				// later add or rename restores.
				DzArrayList<LabelInfo> items = new DzArrayList<>();
				items.addAll(labels.items);
				items.sort(LabelInfoComparator);
				labels.items = items;
				if (!StringUtils.equalsNullSafe(labels.fileVersion, FileVersion)) {
					labels.fileVersion = FileVersion;
					hasContentChanged = true;
				}
				// Local entries without a template ID get one read from their file; online and
				// cloud entries get theirs from the server.
				if (LabelsManager.this != sCloudLabels && LabelsManager.this != sOnlineLabels) {
					if (!DzArrays.isNullOrEmptyCollection(labels.items)) {
						for (LabelInfo item : labels.items) {
							// 添加模板ID
							if (item == null || !StringUtils.isBlank(item.template)) {
								continue;
							}
							LabelsManager.loadLabelTemplateId(item, basePath + item.fileName);
						}
					}
				}
				// The new list, map and base path are published together under the lock, and stage
				// 2 is set last so waiting readers see all three at once.
				synchronized (DzApplication.lock) {
					LabelsManager.this.mBasePath = basePath;
					mLabelInfos = labels;
					mMapLabels = map;
					mInitStage = 2;
				}
				piLabelChanged.post(1);

				// Saving after the event means listeners see the list before the write, which is
				// delayed in any case.
				if (hasContentChanged) {
					saveLabelInfos();
				}
				// Server refresh for the cloud and online catalogs runs on the main thread once
				// their local list is in place.
				if (LabelsManager.this == sCloudLabels) {
					HandlerUtils.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							refreshCloudLabelsList(false);
						}
					});
				}

				if (LabelsManager.this == sOnlineLabels) {
					HandlerUtils.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							refreshOnlineLabelsList(false);
						}
					});
				}
			}
		}.start(4);
		return true;
	}

	/**
	 * volatile so waitReady, which reads it without the lock, sees the loader thread's write.
	 */
	protected volatile int mInitStage = 0;
	/**
	 * Base directory with a trailing separator, or "" while closed; saveLabelInfos writes nothing
	 * while it is empty.
	 */
	protected String mBasePath = "";
	protected LabelInfos mLabelInfos = new LabelInfos();
	/**
	 * Keyed by the upper-cased plain file name; every add, delete and server rebuild keeps it in
	 * step with mLabelInfos.items.
	 */
	protected Map<String, LabelInfo> mMapLabels = new HashMap<String, LabelInfo>();
	/**
	 * Non-null while a save is scheduled; saveLabelInfos uses it to merge many calls into one
	 * write.
	 */
	protected Runnable mAutoSaveRunnable;

	/**
	 * Per-user online lists read from disk by updateAllOnlineTemplates and searched by
	 * getGroupNameF; static, so all managers share it.
	 */
	protected static Map<User.UserInfo, List<LabelInfo>> mMapOnlineAllLabels = new HashMap<>();

	public static Map<User.UserInfo, List<LabelInfo>> getAllOnlineLabels() {
		return mMapOnlineAllLabels;
	}

	/**
	 * 延迟保存当前所有标签信息。
	 */
	protected void saveLabelInfos() {
		synchronized (DzApplication.lock) {
			if (mAutoSaveRunnable == null) {
				// Any save requested while one is pending is merged into it, so many changes
				// within 100 ms end in one write.
				mAutoSaveRunnable = new Runnable() {
					@Override
					public void run() {
						waitReady();

						String basePath;
						String text;
						synchronized (DzApplication.lock) {
							// Cleared under the lock together with the snapshot, so a change made
							// after this point schedules a new save instead of being lost.
							mAutoSaveRunnable = null;
							basePath = mBasePath;
							text = mLabelInfos.toString();
						}

						// Writes only while a base path is set and its parent directory exists.
						if (!TextUtils.isEmpty(basePath) && FileUtils.isDirectory(DzFileUtils.getParentDirectory(basePath))) {
							DzFileUtils.writeFileText(basePath + fnLabels, text);
						}
					}
				};
				HandlerUtils.getMainHandler().postDelayed(mAutoSaveRunnable, 100);
			}
		}
	}

	/**
	 * 获取本地标签信息对应的文件名。
	 */
	public String getFileName(LabelInfo label) {
		// Null label or file name returns null without waiting for the catalog to load.
		if (label == null || label.fileName == null) {
			return null;
		}

		waitReady();
		synchronized (DzApplication.lock) {
			return mBasePath + label.fileName;
		}
	}

	/**
	 * 判断标签名称是否已经被使用。
	 */
	public boolean isLabelNameUsed(String labelName) {
		if (TextUtils.isEmpty(labelName)) {
			// An empty name counts as used, so getNextUnusedName never hands out an empty name.
			return true;
		}

		synchronized (DzApplication.lock) {
			for (LabelInfo info : getLabelInfos().items) {
				if (StringUtils.equalsLoose(labelName, info.labelName)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 判断标签数据源是否被使用。
	 */
	public boolean isDataFileUsed(String dataFile) {
		// An empty data file is never reported as in use.
		if (TextUtils.isEmpty(dataFile)) {
			return false;
		}

		LabelInfos labelInfos = getLabelInfos();
		synchronized (DzApplication.lock) {
			for (LabelInfo info : labelInfos.items) {
				if (StringUtils.equalsLoose(dataFile, info.dataFile)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取未使用过的标签初始名称。
	 */
	public String getFirstUnusedName() {
		waitReady();
		// Numbering starts at 1 and is appended directly to the prefix: for prefix P it tries P1,
		// then P2, and so on.
		return getNextUnusedName(ResourceUtils.getString(StringResources.DzLabelEditor_default_label_prefix), 1);
	}

	/**
	 * 获取下一个未使用过的标签名称，将按照 xxxxx_1, xxxxx_2, xxxxx_3 ... 的形式尝试获取。
	 */
	public String getNextUnusedName(String labelName) {
		if (TextUtils.isEmpty(labelName)) {
			return getFirstUnusedName();
		}

		waitReady();

		// "Box_3" continues from "Box_4", "Box_" starts at "Box_1", and "Box" or "Box_x" gets "_1"
		// appended, e.g. "Box_1" or "Box_x_1".
		int index = labelName.lastIndexOf('_');
		if (index >= 0) {
			if (index + 1 >= labelName.length()) {
				return getNextUnusedName(labelName, 1);
			}
			String sno = labelName.substring(index + 1);
			// Nine digits at most keeps the value at or below 999,999,999, so it fits an int and
			// adding 1 cannot overflow.
			if (sno.length() <= 9 && TextUtils.isDigitsOnly(sno)) {
				try {
					int ano = IntValue.parse(sno).value;
					return getNextUnusedName(labelName.substring(0, index + 1), ano + 1);
				} catch (Exception e) {
					// 数值太大，不处理
				}
			}
		}

		return getNextUnusedName(labelName + "_", 1);
	}

	/**
	 * 获取从指定序号开始的可用的下一个标签名称，依次尝试 name + start, name + (start + 1) ... 直到找到未使用的名称。
	 */
	protected String getNextUnusedName(String name, int start) {
		// Ends as soon as a name is free; each try scans the whole catalog through
		// isLabelNameUsed.
		while (true) {
			String test = name + start;
			if (!isLabelNameUsed(test)) {
				return test;
			}

			start++;
		}
	}

	/**
	 * 获取最近使用标签集合的原始数据。
	 */
	public LabelInfos getLabelInfos() {
		waitReady();

		synchronized (DzApplication.lock) {
			// Returns the live object, so its list and version fields change with later updates.
			return this.mLabelInfos;
		}
	}

	/**
	 * 从在线列表获取标签的信息。
	 */
	protected class CloudTemplateRequests {
		/**
		 * One download session for one user and target catalog: templates wait in
		 * waitingTemplates, at most three run in mapRequests, and counters drive the progress
		 * messages. A session goes stale once sTemplateRequests points elsewhere, and its
		 * callbacks then stop changing state.
		 */
		LabelsManager sManager;
		final String loginUserID;
		String loginID;

		/**
		 * New templates have no local file yet (fileSize <= 0); updated ones have a file whose
		 * downloaded version differs from the server's.
		 */
		int newTemplateCount = 0;
		int newRefreshedCount = 0;

		/**
		 * The refreshed counters grow only in onNewCloudLabel, after a template was written and
		 * parsed.
		 */
		int updateTemplateCount = 0;
		int updateRefreshedCount = 0;

		/**
		 * Both maps are keyed by the upper-cased base name; the waiting map's value keeps the
		 * original case.
		 */
		final Map<String, String> waitingTemplates = new HashMap<String, String>();
		final Map<String, Request<String>> mapRequests = new HashMap<String, Request<String>>();

		/**
		 * Status codes already shown in this session; the values are unused.
		 */
		final Map<String, Object> mapShownErrors = new HashMap<String, Object>();

		CloudTemplateRequests(LabelsManager manager, String userID) {
			loginUserID = userID;
			sManager = manager;
			if (sManager == sCloudLabels) {
				loginID = LoginManager.getLoginID();
			}
		}

		/**
		 * True while the file is queued or downloading, so a second refresh does not queue it
		 * twice.
		 */
		boolean contains(String fileName) {
			fileName = StringUtils.toUpperSafe(fileName);
			synchronized (DzApplication.lock) {
				return mapRequests.containsKey(fileName) || waitingTemplates.containsKey(fileName);
			}
		}

		int getRefreshedCount() {
			return newRefreshedCount + updateRefreshedCount;
		}

		Request<String> getRequest(String fileName) {
			synchronized (DzApplication.lock) {
				return mapRequests.get(StringUtils.toUpperSafe(fileName));
			}
		}

		int getTemplateCount() {
			return newTemplateCount + updateTemplateCount;
		}

		boolean isValid(String fileName, Request<String> request) {
			synchronized (DzApplication.lock) {
				// Checks that this is still the active session, that the user has not changed, and
				// that the response belongs to the request now registered for this file, so a late
				// reply to a replaced request is ignored.
				if (sTemplateRequests != this) {
					return false;
				}

				String userID = sManager == sCloudLabels ? LoginManager.getLoginUserID() : UserManager.getLastUserID();
				if (!StringUtils.equalsLoose(loginUserID, userID)) {
					return false;
				}
				return getRequest(fileName) == request;
			}
		}

		/**
		 * Returns true when this call ended the session or the session was already replaced, and
		 * false when no session exists, the file was not in flight, or work remains.
		 */
		boolean onFinished(String fileName, boolean isLabelChanged) {
			synchronized (DzApplication.lock) {
				if (sTemplateRequests == null) {
					return false;
				}

				if (sTemplateRequests != this) {
					return true;
				}

				fileName = StringUtils.toUpperSafe(fileName);
				if (!mapRequests.containsKey(fileName)) {
					return false;
				}

				// Removing the finished request frees a slot, which triggerRequests fills at once
				// from the waiting queue.
				mapRequests.remove(fileName);
				triggerRequests();

				int refreshedCount = getRefreshedCount();
				int templateCount = getTemplateCount();
				// The session ends only when nothing waits and nothing is in flight; it is then
				// cleared and code 10 is posted.
				if (mapRequests.isEmpty() && waitingTemplates.isEmpty()) {
					// With 10 templates and 8 refreshed, the second message reports 8 done and 2
					// not done; when every template was refreshed, only the count is shown.
					if (refreshedCount >= templateCount) {
						ToastUtils.showToast(ResourceUtils.getFormattedString(StringResources.DzDataController_label_sync_end, refreshedCount));
					} else {
						ToastUtils.showToast(ResourceUtils.getFormattedString(StringResources.msg_label_sync_end2, refreshedCount, templateCount - refreshedCount));
					}
					sTemplateRequests = null;
					piLabelChanged.post(10);
					return true;
				}

				// Progress is shown after every fifth changed label, e.g. with 12 templates the
				// fifth success reports 5 done and 7 remaining.
				if (isLabelChanged && getRefreshedCount() % 5 == 0) {
					ToastUtils.showToast(ResourceUtils.getFormattedString(StringResources.DzDataController_msg_label_sync_ongoing, refreshedCount, templateCount - refreshedCount));
				}
				return false;
			}
		}

		void putRequest(String fileName, Request<String> request) {
			fileName = StringUtils.toUpperSafe(fileName);
			// An empty name after upper-casing is not tracked.
			if (TextUtils.isEmpty(fileName)) {
				return;
			}

			synchronized (DzApplication.lock) {
				mapRequests.put(fileName, request);
			}
		}

		/**
		 * Both callers hold DzApplication.lock, which guards the two maps, and it takes waiting
		 * entries in HashMap order until three requests are running.
		 */
		void triggerRequests() {
			// 同时最多进行 3 个模板下载请求
			while (!waitingTemplates.isEmpty() && mapRequests.size() < 3) {
				final String fileName = DzArrays.firstOf(waitingTemplates.keySet());
				waitingTemplates.remove(fileName);

				Map<String, String> params = new HashMap<String, String>();
				// The upper-cased key is sent as the template ID.
				params.put("templateID", fileName);
				Request<String> request = ApiResult.request(LoginManager.sCloudURL + "/api/template", params, RequestMethod.GET, Template.TemplateResult.class, new ApiResult.Listener<Template.TemplateResult>() {
					@Override
					public void onFailed(ApiResult result) {
						synchronized (DzApplication.lock) {
							// mRequest is this listener's own request; isValid compares it to the
							// one registered, so replies from replaced or abandoned requests stop
							// here.
							if (!CloudTemplateRequests.this.isValid(fileName, mRequest)) {
								return;
							}

							// onFinished runs first and may end the session, in which case the
							// error below is not shown.
							onFinished(fileName, false);
							// Each status code of 90 or more is shown once per session; lower
							// codes always reach the default handler.
							if (result != null && result.statusCode >= 90) {
								// 同一错误码只提示一次
								String key = Integer.toString(result.statusCode);
								if (sTemplateRequests != CloudTemplateRequests.this || mapShownErrors.containsKey(key)) {
									return;
								}

								mapShownErrors.put(key, null);
							}
							super.onFailed(result);
						}
					}

					@Override
					public void onSucceed(final Template.TemplateResult templateResult) {
						// A reply for a different template ID ends this request without writing
						// anything.
						if (!StringUtils.equalsLoose(fileName, templateResult.templateID)) {
							onFinished(fileName, false);
							return;
						}

						if (!CloudTemplateRequests.this.isValid(fileName, mRequest)) {
							return;
						}

						super.onSucceed(templateResult);
						// Writing and parsing the template run off the callback thread; onFinished
						// reports whether the catalog changed.
						new WorkThread() {
							@Override
							public void loop() {
								boolean isLabelChanged = onNewCloudLabel(sManager, mRequest, templateResult);
								onFinished(fileName, isLabelChanged);
							}
						}.start(4);
					}
				});
				if (request != null) {
					putRequest(fileName, request);
				}
			}
		}
	}

	/**
	 * Instance field despite its prefix; null when no download session is running.
	 */
	protected CloudTemplateRequests sTemplateRequests;

	/**
	 * Reset to an empty list at the start of every refreshCloudLabelsContent call.
	 */
	protected static List<String> mWaitDownloadFontList;

	public boolean onLoginChanged(Login.LoginResult result) {
		// Results with loginType 0 or without a factory ID are ignored; the method always returns
		// false.
		if (result == null || result.loginType == 0) {
			return false;
		}
		if (TextUtils.isEmpty(result.factoryID)) {
			return false;
		}

		waitReady();
		String loginUserID = LoginManager.getLoginUserID();
		synchronized (DzApplication.lock) {
			// A different user reloads the cloud catalog from that user's directory, which then
			// refreshes from the server after it loads; the same user refreshes at once.
			if (!StringUtils.equalsLoose(sCloudUserID, loginUserID)) {
				// 登录用户发生变化，重新加载云端标签
				loadCloudLabelInfos(loginUserID);
			} else {
				refreshCloudLabelsList(false);
			}
			return false;
		}
	}

	/**
	 * 手动刷新云端标签列表，仅在需要时执行。
	 */
	public void refreshCloudLabelsList(boolean showResultMessage) {
		String currLoginUserID = LoginManager.getLoginUserID();
		LabelsManager manager = this;
		String userID = currLoginUserID;
		String loginID = LoginManager.getLoginID();
		String version = LoginManager.getLoginResult().templateVersion;
		// Compared before waiting for the catalog, so a login switch during the wait is still
		// handled by the stale checks in the callbacks.
		boolean isCurrUserID = StringUtils.equalsLoose(sCloudUserID, userID);

		if (TextUtils.isEmpty(userID)) {
			// 未登录
			return;
		}

		waitReady();
		synchronized (DzApplication.lock) {
			if (!isCurrUserID) {
				// 已经发生了登录的切换
				return;
			}

			boolean needRefreshVersion = true;
			// A new server version is stored and the list is requested. With an equal version the
			// list is requested only when the downloaded version differs, or when the user asked
			// for the refresh.
			if (!StringUtils.equalsLoose(mLabelInfos.version, version)) {
				mLabelInfos.version = version;
				saveLabelInfos();
			} else if (StringUtils.equalsLoose(mLabelInfos.version, mLabelInfos.versionL)) {
				needRefreshVersion = showResultMessage;
			}

			// No list request needed: only queue templates whose downloaded version differs from
			// the stored one.
			if (!needRefreshVersion) {
				refreshCloudLabelsContent();
				return;
			}

			// Only one list request runs at a time across cloud and online; its callbacks ignore
			// replies once it has been replaced.
			if (sCurrListRequest != null) {
				sCurrListRequest.cancel();
				sCurrListRequest = null;
			}
			requestTemplateVersion(manager, loginID, userID, showResultMessage);
		}
	}

	/**
	 * Current template-list request, shared by the cloud and online catalogs; null when none is
	 * running.
	 */
	protected static Request<String> sCurrListRequest;

	/**
	 * 刷新当前云端标签集合内容，生成新增或者需要更新的标签的请求。
	 *
	 */
	public int refreshCloudLabelsContent() {
		// Returns -1 when no user is logged in or the user changed, 0 when nothing needs
		// downloading (code 10 is then posted), and otherwise the number of templates queued or in
		// flight.
		waitReady();

		mWaitDownloadFontList = new ArrayList<String>();
		boolean showCloudList = this == sCloudLabels;
		String currLoginUserID = showCloudList ? LoginManager.getLoginUserID() : UserManager.getLastUserID();
		String userID = showCloudList ? sCloudUserID : sOnlineUserID;
		// The cloud catalog uses the logged-in user and the online catalog the last used user.
		if (TextUtils.isEmpty(currLoginUserID)) {
			// 未登录
			return -1;
		}

		synchronized (DzApplication.lock) {
			if (!StringUtils.equalsLoose(userID, currLoginUserID)) {
				// 已经发生了登录的切换
				return -1;
			}

			// 切换用户账号时取消之前未完成的请求
			if (sTemplateRequests != null && !StringUtils.equalsLoose(userID, sTemplateRequests.loginUserID)) {
				// A session left from another user has its requests cancelled and is dropped
				// before a new one is made.
				for (Request<String> request : sTemplateRequests.mapRequests.values()) {
					request.cancel();
				}
				sTemplateRequests = null;
			}
			// An existing session for the same user is reused, so refreshing during a sync only
			// adds templates not already tracked.
			if (sTemplateRequests == null) {
				sTemplateRequests = new CloudTemplateRequests(this, userID);
			}

			for (LabelInfo li : mLabelInfos.items) {
				// Server entries are named templateID + ".wdfx", so the base name is the template
				// ID that is requested.
				String fileName = DzFileUtils.getBaseName(li.fileName);
				if (sTemplateRequests.contains(fileName)) {
					continue;
				}

				// Entries made from the server list have no file yet, so their size of 0 counts
				// them as new.
				if (li.fileSize <= 0) {
					sTemplateRequests.newTemplateCount++;
				} else if (TextUtils.equals(li.labelVersion, li.labelVersionL)) {
					continue;
				} else {
					sTemplateRequests.updateTemplateCount++;
				}

				sTemplateRequests.waitingTemplates.put(StringUtils.toUpperSafe(fileName), fileName);
			}

			// Nothing to download: no session is kept and listeners get code 10 at once.
			if (sTemplateRequests.waitingTemplates.isEmpty()) {
				sTemplateRequests = null;

				piLabelChanged.post(10);

				return 0;
			}

			ToastUtils.showToast(ResourceUtils.getFormattedString(StringResources.msg_label_sync_begin, sTemplateRequests.waitingTemplates.size()));
			// Clearing versionL while a sync runs means an interrupted sync no longer matches
			// version, so the next refreshCloudLabelsList requests the list again.
			if (StringUtils.equalsLoose(mLabelInfos.version, mLabelInfos.versionL)) {
				mLabelInfos.versionL = "";
				saveLabelInfos();
			}
			sTemplateRequests.triggerRequests();

			// With eight templates queued this returns 8: three move to mapRequests and five stay
			// waiting.
			return sTemplateRequests.mapRequests.size() + sTemplateRequests.waitingTemplates.size();
		}
	}

	/**
	 * 刷新在线标签列表。
	 */
	public void refreshOnlineLabelsList(final boolean showResultMessage) {
		String currLoginUserID = UserManager.getLastUserID();
		// Points this catalog at the last used user's online directory directly, without reloading
		// it, so later saves write there.
		mBasePath = DzFileUtils.addTrailingSeparator(AppPaths.onlineDir + currLoginUserID);
		sOnlineUserID = currLoginUserID;
		final LabelsManager manager = LabelsManager.this;
		final String sLoginUserID = currLoginUserID;

		waitReady();
		synchronized (DzApplication.lock) {
			saveLabelInfos();

			if (sCurrListRequest != null) {
				sCurrListRequest.cancel();
				sCurrListRequest = null;
			}
			// Unlike the cloud refresh, the online list is always requested, and the user ID also
			// serves as loginID.
			requestTemplateVersion(manager, sLoginUserID, sLoginUserID, showResultMessage);
		}
	}

	public void requestTemplateVersion(final LabelsManager manager, String loginID,
									   final String loginUserID, final boolean showResultMessage) {
		// User ID read when the request is sent; each callback compares it with the caller's
		// loginUserID before changing anything.
		final String sLoginUserID = manager == sCloudLabels ? LoginManager.getLoginUserID() : UserManager.getLastUserID();
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginID", loginID);
		sCurrListRequest = ApiResult.request(LoginManager.sCloudURL + "/api/version/template", params, RequestMethod.GET, Template.TemplateInfos.class, new ApiResult.Listener<Template.TemplateInfos>() {
			@Override
			public void onFailed(ApiResult result) {
				// A reply to a cancelled or replaced request changes nothing.
				if (sCurrListRequest != mRequest) {
					// 不是当前的请求，忽略
					return;
				}

				sCurrListRequest = null;
				if (!StringUtils.equalsLoose(loginUserID, sLoginUserID)) {
					// 已经发生了登录的切换
					return;
				}

				// Listeners get code 10 on failure too, so any waiting display can end.
				piLabelChanged.post(10);
				super.onFailed(result);
			}

			@Override
			public void onSucceed(Template.TemplateInfos templateInfos) {
				if (sCurrListRequest != mRequest) {
					// 不是当前的请求，忽略
					return;
				}

				sCurrListRequest = null;
				if (!StringUtils.equalsLoose(loginUserID, sLoginUserID)) {
					// 已经发生了登录的切换
					return;
				}

				super.onSucceed(templateInfos);
				// onNewCloudList returns the result of refreshCloudLabelsContent, so 0 here means
				// the list had nothing to download.
				int result = onNewCloudList(manager, loginUserID, templateInfos);
				if (result == 0 && showResultMessage) {
					ToastUtils.showToast(StringResources.msg_label_refresh_none);
				}
			}
		});
		// The request-started message appears only when a request was created and the user asked
		// for feedback.
		if (sCurrListRequest != null && showResultMessage) {
			ToastUtils.showToast(StringResources.msg_label_refresh_now);
		}
	}

    public void updateAllOnlineTemplates() {
        // Built from each shown online user's Labels.bin on disk, not from the server; the map is
        // emptied first.
        mMapOnlineAllLabels.clear();
        List<User.UserInfo> renUserList = UserManager.getShownOnlineUsers();
        if (renUserList == null) return;
        for (User.UserInfo userInfo : renUserList) {
            String basePath = DzFileUtils.addTrailingSeparator(AppPaths.onlineDir + userInfo.userID);
            if (!FileUtils.isDirectory(basePath)) {
                return;
            }
            String path = basePath + fnLabels;
            if (!DzFileUtils.isFilePath(path)) {
                return;
            }

            LabelsManager.LabelInfos labels = Base.parse(DzFileUtils.readPathText(path), LabelsManager.LabelInfos.class);
            if (labels == null) {
                return;
            }

            // Parsed entries have no manager, so each is marked as an online label before being
            // stored.
            for (LabelInfo li : labels.items) {
                li.manager = LabelsManager.sOnlineLabels;
            }
            mMapOnlineAllLabels.put(userInfo, labels.items);
        }
    }

	/**
	 * 删除服务器列表中已不存在的模板对应的本地文件。
	 */
	private void deleteRedundantLocalTemplates(LabelsManager manager, String userID, Template.TemplateInfos templateInfos) {
		// Deletes files in mBasePath whose base name is the template ID of an entry missing from
		// the server list; it does nothing when either list is absent.
		if (manager == null) {
			return;
		}
		LabelInfos labelInfos = manager.mLabelInfos;
		if (labelInfos == null || labelInfos.items == null || templateInfos == null || templateInfos.items == null) {
			return;
		}

		List<String> files = DzFileUtils.listFileNames(mBasePath);
		if (files == null || files.size() <= 0) {
			return;
		}

		List<String> redundantTemplates = new ArrayList<>();
		List<String> templateIDs = new ArrayList<>();
		for (Template.TemplateInfo tpi : templateInfos.items) {
			templateIDs.add(tpi.templateID);
		}
		// Collects the template IDs of catalog entries that no longer appear in the server list.
		for (LabelInfo li : manager.mLabelInfos.items) {
			if (!templateIDs.contains(li.template)) {
				redundantTemplates.add(li.template);
			}
		}
		// e.g. an entry with template "ABC" that the server no longer lists makes "ABC.wdfx" in
		// the base directory be deleted.
		for (String file : files) {
			if (redundantTemplates.contains(DzFileUtils.getBaseName(file))) {
				DzFileUtils.deletePath(mBasePath + file);
			}
		}
	}

	/**
	 * 根据服务器返回的模板列表更新标签集合，并开始下载新增或者需要更新的模板。
	 */
	protected int onNewCloudList(LabelsManager manager, String userID, Template.TemplateInfos templateInfos) {
		// Returns -1 for a null manager, an empty user or a login switch, and otherwise the result
		// of refreshCloudLabelsContent.
		if (manager == null) {
			return -1;
		}
		if (TextUtils.isEmpty(userID)) {
			return -1;
		}

		String currLoginUserID;
		String currUserID;
		// For the online catalog the caller's user ID is taken as current, so only the check
		// against sOnlineUserID applies.
		if (manager == sCloudLabels) {
			currLoginUserID = LoginManager.getLoginUserID();
			currUserID = sCloudUserID;
		} else {
			currUserID = sOnlineUserID;
			currLoginUserID = userID;
		}

		boolean hasChanged = false;
		synchronized (DzApplication.lock) {
			if (!StringUtils.equalsLoose(userID, currLoginUserID)) {
				// 已经发生了登录的切换
				return -1;
			}

			// The catalog is changed only if it still belongs to the user the list was fetched
			// for.
			if (StringUtils.equalsLoose(currUserID, userID)) {
				if (!StringUtils.equalsLoose(templateInfos.version, manager.mLabelInfos.version)) {
					manager.mLabelInfos.version = templateInfos.version;
					hasChanged = true;
				}

				deleteRedundantLocalTemplates(manager, userID, templateInfos);

				// Records every server file name to decide afterwards which entries to remove.
				Map<String, LabelInfo> newLabels = new HashMap<>();
				if (templateInfos.items != null) {
					List<LabelInfo> labels = new ArrayList<>();
					for (Template.TemplateInfo tpi : templateInfos.items) {
						// Keys are upper-cased to match mMapLabels, e.g. ID "ab12" becomes
						// "AB12.WDFX".
						String fileName = StringUtils.toUpperSafe(tpi.templateID + ".wdfx");
						newLabels.put(fileName, null);

						LabelInfo li;
						if (manager.mMapLabels.containsKey(fileName)) {
							li = manager.mMapLabels.get(fileName);
							// Existing entries keep their stored name and take only template ID,
							// flag, state, version and user flag from the server.
							if (li.compareTo(tpi) != Base.CResult.Equal) {
								li.template = tpi.templateID;
								li.labelFlag = tpi.templateFlag;
								li.labelState = tpi.templateState;
								li.labelVersion = tpi.templateVersion;
								li.userTemplateFlag = tpi.userTemplateFlag;
								hasChanged = true;
							}
						} else {
							// New entries have no file and size 0, so refreshCloudLabelsContent
							// counts them as new downloads.
							li = new LabelInfo(manager);
							li.template = tpi.templateID;
							li.fileName = tpi.templateID + ".wdfx";
							// The display name is templateNameF when present, otherwise
							// templateName.
							li.labelName = StringUtils.isEmpty(tpi.templateNameF) ? tpi.templateName : tpi.templateNameF;
							li.labelFlag = tpi.templateFlag;
							li.labelState = tpi.templateState;
							li.labelVersion = tpi.templateVersion;
							li.userTemplateFlag = tpi.userTemplateFlag;
							manager.mMapLabels.put(fileName, li);
							hasChanged = true;
						}
						labels.add(li);
					}
					// The list is rebuilt in server order; entries the server no longer lists are
					// not copied over.
					manager.mLabelInfos.items = labels;
				}

				// 删除服务器上已经不存在的标签
				Map<String, LabelInfo> removedLabels = new HashMap<>();
				// When the server sends no items, newLabels stays empty and every entry in the
				// list is removed here along with its files.
				for (LabelInfo li : manager.mLabelInfos.items) {
					String fileName = StringUtils.toUpperSafe(li.fileName);
					if (!newLabels.containsKey(fileName)) {
						removedLabels.put(fileName, li);
					}
				}
				for (LabelInfo li : removedLabels.values()) {
					manager.mLabelInfos.items.remove(li);
					manager.mMapLabels.remove(StringUtils.toUpperSafe(li.fileName));
					// Deletes the label file and every file beside it that shares its base name.
					DzFileUtils.deleteFilesMatching(manager.mBasePath, DzFileUtils.getBaseName(li.fileName) + ".*");
					hasChanged = true;
				}

				// Sorted again only after a change, into the LabelInfoComparator order used
				// everywhere else.
				if (hasChanged) {
					DzArrayList<LabelInfo> items = new DzArrayList<>();
					items.addAll(manager.mLabelInfos.items);
					items.sort(LabelInfoComparator);
					manager.mLabelInfos.items = items;
				}
			}
		}

		// Listeners hear about the new list before any downloads start.
		if (hasChanged) {
			manager.piLabelChanged.post(1);
			saveLabelInfos();
		}
		return refreshCloudLabelsContent();
	}

	/**
	 * 某登录账号的最近修改的标签信息，更新成功且找到对应的标签后可以回调。
	 */
	protected boolean onNewCloudLabel(LabelsManager labelsManager, Request<String> request, Template.TemplateResult templateResult) {
		final String fileName;
		// Validity is checked under the lock, the file is written and parsed outside it, and
		// everything is checked again before the catalog changes, so slow I/O never holds the
		// lock.
		synchronized (DzApplication.lock) {
			if (sTemplateRequests == null) {
				return false;
			}

			if (!sTemplateRequests.isValid(templateResult.templateID, request)) {
				return false;
			}

			fileName = labelsManager.mBasePath + templateResult.templateID + ".wdfx";
			// A template ID whose path resolves outside the base directory, for example one
			// containing "..", is refused before any file is written.
			if (!isPathInsideDir(labelsManager.mBasePath, fileName)) {
				return false;
			}
		}

		// 保存新的标签到本地
		DzFileUtils.writeFileText(fileName, templateResult.templateContent);

		// 加载新的标签
		LabelControl label = LabelControl.loadLabel(fileName, new LabelViewParams(false));
		// Fonts are requested even before the label is checked, and a null label is ignored here.
		checkFontsFromLabelControl(label);
		// A file that cannot be loaded is deleted so the next refresh downloads it again as new.
		if (label == null || !label.reloadFile()) {
			// 无法读取。顺带把标签删除
			DzFileUtils.deletePath(fileName);
			return false;
		}

		// The session may have ended or been replaced while the file was written, in which case
		// the catalog is left as it is.
		synchronized (DzApplication.lock) {
			if (sTemplateRequests == null) {
				return false;
			}

			if (!sTemplateRequests.isValid(templateResult.templateID, request)) {
				return false;
			}

			String key = StringUtils.toUpperSafe(DzFileUtils.getFileName(fileName));
			if (!labelsManager.mMapLabels.containsKey(key)) {
				return false;
			}

			LabelInfo labelInfo = labelsManager.mMapLabels.get(key);
			// Both versions are set to the server value, marking the entry current. The
			// new-or-updated count must happen before onLabelChanged, which reloads fileSize from
			// the written file.
			labelInfo.labelVersion = templateResult.templateVersion;
			labelInfo.labelVersionL = templateResult.templateVersion;

			// 计数原有模板和新模板
			if (labelInfo.fileSize <= 0) {
				sTemplateRequests.newRefreshedCount++;
			} else {
				sTemplateRequests.updateRefreshedCount++;
			}

			// 更新新的标签信息
			labelsManager.onLabelChanged(label);

			// 标签同步完成，更新标签列表版本号
			if (sTemplateRequests.getRefreshedCount() >= sTemplateRequests.getTemplateCount()) {
				// Once the session has refreshed all its templates, the list version counts as
				// downloaded only if every entry has a file and matching versions;
				// refreshCloudLabelsList can then skip the list request.
				boolean needUpdateAllVersion = true;
				for (LabelsManager.LabelInfo labelInfo2 : labelsManager.mLabelInfos.items) {
					if (labelInfo2.fileSize <= 0 || !TextUtils.equals(labelInfo2.labelVersion, labelInfo2.labelVersionL)) {
						needUpdateAllVersion = false;
						break;
					}
				}
				if (needUpdateAllVersion) {
					labelsManager.mLabelInfos.versionL = labelsManager.mLabelInfos.version;
				}
			}

			// The updated versions reach Labels.bin through the delayed save.
			saveLabelInfos();

			return true;
		}
	}

	private static boolean isPathInsideDir(String baseDir, String path) {
		try {
			// The base gets a trailing separator so that "/a/b" does not accept "/a/bc/x";
			// canonical paths resolve "." and ".." first, and an I/O error counts as outside.
			String base = DzFileUtils.addTrailingSeparator(new File(baseDir).getCanonicalPath());
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public static void checkFontsFromPath(String labelPath) {
		// A path that is not a directory does nothing.
		if (!FileUtils.isDirectory(labelPath)) {
			return;
		}

		AbstractCollection<String> labels = DzFileUtils.listFilesFiltered(labelPath, new StringUtils.StringFilter() {
            @Override
            public boolean isNeeded(String s) {
                return StringUtils.endsWithNonNull(s, ".wdfx");
            }
        });
		if (labels == null) {
			return;
		}

		// Each .wdfx file is loaded only to collect its fonts; files that fail to load are skipped
		// by checkFontsFromLabelControl.
		for (String fileName : labels) {
			LabelControl label = LabelControl.loadLabel(DzFileUtils.addTrailingSeparator(labelPath) + fileName, new LabelViewParams(false));
			checkFontsFromLabelControl(label);
		}
	}

	public static void checkFontsFromLabelControl(LabelControl label) {
		if (label == null) {
			return;
		}

		// Looks at top-level controls and one level inside tables; every font name found is passed
		// to FontManager.downloadFont.
		ObservableList childrenObservable = label.getChildren3();
		for (Object ele3 : childrenObservable.getItems()) {
			if (ele3 instanceof FontControl) {
				FontControl fc = (FontControl) ele3;
				FontManager.downloadFont(fc.getFontName());
			} else if (ele3 instanceof TableControl) {
				TableControl tc = (TableControl) ele3;
				ObservableList children = tc.getChildren3();
				if (children == null) {
					continue;
				}
				for (Object ele : children.getItems()) {
					if (ele instanceof FontControl) {
						FontControl fc = (FontControl) ele;
						FontManager.downloadFont(fc.getFontName());
					}
				}
			}
		}
	}

	/**
	 * The caller's list is stored, not copied, and is emptied item by item as deletions succeed.
	 */
	private static List<LabelInfo> mDeleteLabelInfos;
	public static BatchDeleteLabelsCallback mBatchDeleteCallback;

	public static void batchDeleteLabels(Context context, List<LabelInfo> deleteLabelInfos, BatchDeleteLabelsCallback batchDeleteCallback) {
		mDeleteLabelInfos = deleteLabelInfos;
		mBatchDeleteCallback = batchDeleteCallback;
		// Code 5 is posted on the cloud catalog before the first deletion, whichever catalogs the
		// labels belong to.
		sCloudLabels.piLabelChanged.post(5);
		deleteLabels();
	}

	/**
	 * 逐个删除待删除列表中的标签，全部完成后回调。
	 */
	public static void deleteLabels() {
		// Deletes the first item and, in its callback, removes it and recurses; a deletion that
		// never calls back leaves the rest of the list and the batch callback waiting.
		if (mDeleteLabelInfos == null) {
			return;
		}
		new ArrayList<>().add(mDeleteLabelInfos);
		if (mDeleteLabelInfos.size() > 0) {
			deleteLabel(mDeleteLabelInfos.get(0), new DeleteLabelCallback() {
				@Override
				public void deletedLabel() {
					mDeleteLabelInfos.remove(0);
					deleteLabels();
				}
			});
		} else {
			// Code 6 goes to the local catalog if any local label was deleted, otherwise to the
			// cloud catalog if a cloud label was.
			if (hasLocalLabelDeleted) {
				sLocalLabels.piLabelChanged.post(6);
			} else if (hasCloudLabelDeleted) {
				sCloudLabels.piLabelChanged.post(6);
			}
			if (null != mBatchDeleteCallback) {
				mBatchDeleteCallback.onSuccess();
			}
		}
	}

	public interface BatchDeleteLabelsCallback {
		void onSuccess();
	}

	public static void deleteLabel(LabelInfo labelInfo, final DeleteLabelCallback callback) {
		if (null == labelInfo) {
			return;
		}
		// The full path is taken from the owning catalog before the branch on its type.
		final String fileName = labelInfo.getFileName();
		if (labelInfo.isLocal()) {
			if (LoginManager.canDeleteLocalTemplate()) {
				deleteLabel(sLocalLabels, fileName, callback);
			}
		} else if (labelInfo.isOnline()) {
			// Online labels are never deleted here; without permission only a message is shown,
			// and the callback is not called in either case.
			if (!LoginManager.canDeleteOnlineTemplate()) {
				ToastUtils.showToast(DzApplication.getContext().getResources().getText(StringResources.msg_label_delete_online));
			}
		} else if (labelInfo.isCloud()) {
			// A cloud label is deleted only with permission and an existing local file.
			if (LoginManager.canDeleteTemplate() && DzFileUtils.isFile(new File(fileName))) {
				deleteLabel(sCloudLabels, fileName, callback);
			}
		}
	}

	public static void deleteLabel(final LabelsManager labelsManager, final String labelFile, final DeleteLabelCallback callback) {
		// Local deletion is purely on disk, and the callback fires only when at least one file was
		// removed.
		if (labelsManager == sLocalLabels) {
			// Deletes the label file and the "<base>.N.*" files stored beside it, but not another
			// label whose name only starts with this one. The entry is dropped only if at least
			// one file was removed.
			if (DzFileUtils.deleteFilesMatching(DzFileUtils.getParentDirectory(labelFile), DzFileUtils.getBaseName(labelFile) + ".*") > 0) {
				labelsManager.onLabelDeleted(labelFile);
				if (null != callback) {
					hasLocalLabelDeleted = true;
					callback.deletedLabel();
				}
			}
		} else if (labelsManager == sCloudLabels) {
			String loginID = LoginManager.getLoginID();
			// The path is split on the separator, and segment index 11 is used as the file name.
			String[] split = labelFile.split(File.separator);
			// A path with 11 segments or fewer skips the server call and reports the item done, so
			// the batch moves on.
			if (split.length <= 11) {
				callback.deletedLabel();
				return;
			}
			String fileName = split[11];
			deleteTemplateRequest(loginID, DzFileUtils.getBaseName(fileName), new OnComplateCallback() {
				@Override
				public void onComplate(Object result) {
					// Only a DeleteTemplateInfo result removes the local files and the entry; a
					// failed result posts code 6 and does not call the callback.
					if (result instanceof Template.DeleteTemplateInfo) {
						if (DzFileUtils.deleteFilesMatching(DzFileUtils.getParentDirectory(labelFile), DzFileUtils.getBaseName(labelFile) + ".*") > 0) {
							sCloudLabels.onLabelDeleted(labelFile);
							if (null != callback) {
								hasCloudLabelDeleted = true;
								callback.deletedLabel();
							}
						}
					} else {
						sCloudLabels.piLabelChanged.post(6);
					}
				}
			});
		}
	}

	/**
	 * Set when a deletion callback fires, and read by deleteLabels to pick which catalog gets code
	 * 6.
	 */
	public static boolean hasLocalLabelDeleted = false;
	public static boolean hasOnlineLabelDeleted = false;
	public static boolean hasCloudLabelDeleted = false;

	private static void deleteTemplateRequest(String loginID, String templateID, final OnComplateCallback callback) {
		Map<String, String> params = null;
		// Login and template IDs go in the query string, so no body parameters are sent.
		String url = LoginManager.sCloudURL + "/api/template?loginID=" + loginID + "&templateID=" + templateID;
		// The callback gets the ApiResult on failure or a DeleteTemplateInfo on success; callers
		// tell them apart with instanceof.
		ApiResult.request(url, params, RequestMethod.DELETE, Template.DeleteTemplateInfo.class, new ApiResult.Listener<Template.DeleteTemplateInfo>() {
			@Override
			public void onFailed(ApiResult result) {
				super.onFailed(result);
				if (null != callback) {
					callback.onComplate(result);
				}
			}

			@Override
			public void onSucceed(Template.DeleteTemplateInfo deleteTemplateInfo) {
				if (null != callback) {
					callback.onComplate(deleteTemplateInfo);
				}
			}
		});
	}

	public interface DeleteLabelCallback {
		void deletedLabel();
	}

	public static void upLoadLabel(LabelInfo labelInfo, List<String> groupIDs, UploadLabelCallback callback) {
		// A null group list returns without calling the callback.
		if (groupIDs == null) {
			return;
		}
		// Group IDs are joined with commas, e.g. ["a","b"] becomes "a,b".
		upLoadLabel(labelInfo, StringUtils.joinObjects(",", groupIDs), callback);
	}

	public static void upLoadLabel(LabelInfo labelInfo, final String groupIDs, final UploadLabelCallback callback) {
		if (null == labelInfo) return;
		LabelControl labelControl = LabelControl.loadLabel(labelInfo.getFileName(), new LabelViewParams(false));

		// Content comes from a copy written to the share directory and read back; it is null when
		// that step fails.
		String serverTem = uploadTemContent(labelInfo.getFileName(), labelControl);
		String id = labelControl == null ? "" : labelControl.getTemplateId();
		// The ID must look like an upper-case hex GUID with 8-4-4-4-12 digits; a label that failed
		// to load has ID "" and fails the check.
		String regex = "[A-F0-9]{8}-[A-F0-9]{4}-[A-F0-9]{4}-[A-F0-9]{4}-[A-F0-9]{12}";
		boolean match = StringUtils.matchesRegex(id, regex);
		if (match) {
			String labelName = labelInfo.labelName;
			Template.UploadTemplateInfo info = new Template.UploadTemplateInfo();
			info.templateID = id;
			info.templateName = labelName;
			info.templateContent = serverTem;
			info.userIDs = groupIDs;

			uploadTemplateRequest(info, new OnComplateCallback() {
				@Override
				public void onComplate(Object result) {
					if (null != callback) {
						callback.uploadLabel(result);
					}
				}
			});
		} else {
			// With an invalid ID only a message is shown and the callback is not called.
			ToastUtils.showToast(DzConfig.getString(StringResources.DzCommon_parsed_nothing));
		}
	}

	public interface UploadLabelCallback {
		void uploadLabel(Object result);
	}

	private static void uploadTemplateRequest(Template.UploadTemplateInfo info, final OnComplateCallback callback) {
		ApiResult.request(LoginManager.sCloudURL + "/api/template?loginID=" + LoginManager.getLoginID(), info, Template.UploadTemplateInfo.class, new ApiResult.Listener<Template.UploadTemplateInfo>() {
			@Override
			public void onFailed(ApiResult result) {
				// Status 19 shows a re-login message in place of the default error handling; the
				// callback gets the result either way.
				if (null != result && result.statusCode == 19) {
					ToastUtils.showToast(ResourceUtils.getString(StringResources.DzDataController_api_error_user_status_changed_need_relogin));
				} else {
					super.onFailed(result);
				}
				if (null != callback) {
					callback.onComplate(result);
				}
			}

			@Override
			public void onSucceed(final Template.UploadTemplateInfo uploadTemplateInfo) {
				super.onSucceed(uploadTemplateInfo);
				if (null != callback) {
					callback.onComplate(uploadTemplateInfo);
				}

			}
		});
	}

	public static void batchUploadLabels(final Context context, final List<String> mUserIDList, LabelInfo info, final BatchUploadLabelsCallback callback) {
		// A single label goes through the same confirmation and batch upload as a list.
		List<LabelInfo> tem = new ArrayList<>();
		tem.add(info);
		batchUploadLabels(context, mUserIDList, tem, callback);
	}

	public static void batchUploadLabels(final Context context, final List<String> mUserIDList, final List<LabelInfo> infos, final BatchUploadLabelsCallback callback) {
		// Action sheet with one Upload button; cancelling or dismissing does nothing.
		AlertView alertView = new AlertView(null, null, ResourceUtils.getString(StringResources.DzCommon_cancel), null, new String[]{ResourceUtils.getString(StringResources.DzCommon_upload)}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				// Position 0 is the only upload item; the upload starts and code 7 is posted.
				if (position == 0) {
					batchUploadLabels(mUserIDList, infos, callback);
					sCloudLabels.piLabelChanged.post(7);
				}
			}
		});
		alertView.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object o) {
			}
		});
		alertView.show();
	}

	/**
	 * Static state of the running batch upload; mUploadLabelInfos is the caller's list and is
	 * emptied as uploads succeed.
	 */
	public static List<String> mUserIDList;
	public static List<LabelInfo> mUploadLabelInfos;
	public static BatchUploadLabelsCallback mBatchUploadCallback;

	public static void batchUploadLabels(List<String> userIDList, List<LabelInfo> labelInfos, BatchUploadLabelsCallback batchUploadLabelsCallback) {
		mUserIDList = userIDList;
		mUploadLabelInfos = labelInfos;
		mBatchUploadCallback = batchUploadLabelsCallback;
		LabelsManager.batchUploadLabels();
	}

	public static void batchUploadLabels() {
		// Uploads the first label and recurses from its callback. A failure shows a message, posts
		// code 8 and stops with the remaining labels left in the list.
		if (mUploadLabelInfos == null) {
			return;
		}
		if (mUploadLabelInfos.size() > 0) {
			LabelsManager.LabelInfo labelInfo = mUploadLabelInfos.get(0);
			// Without upload permission nothing happens, so the batch callback is never called.
			if (LoginManager.canUploadTemplate()) {
				upLoadLabel(labelInfo, mUserIDList, new UploadLabelCallback() {
					@Override
					public void uploadLabel(Object result) {
						if (result instanceof Template.UploadTemplateInfo) {
							if (mUploadLabelInfos.size() > 0) {
								mUploadLabelInfos.remove(0);
							}
							batchUploadLabels();
						} else {
							ToastUtils.showToast(DzConfig.getString(StringResources.msg_upload_failed_message));
							sCloudLabels.piLabelChanged.post(8);
						}
					}
				});
			}
		} else {
			// Code 8 on success is posted only when a batch callback is set.
			if (null != mBatchUploadCallback) {
				mBatchUploadCallback.onSuccess();
				sCloudLabels.piLabelChanged.post(8);
			}
		}
	}

	public interface BatchUploadLabelsCallback {
		void onSuccess();

	}

	public static void shareLabelBmp(final Context context, final LabelView labelView, final String labelPath) {
		// The loading dialog is shown on the calling thread while rendering and sharing run on a
		// new thread.
		final Dialog wDialog = DialogUtils.createLoadingDialog(context, "");
		if (null != wDialog) {
			wDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The view is refreshed before rendering so the image matches its current content.
				labelView.refresh(true);

				String shareDir = AppPaths.shareDir;
				String name = DzFileUtils.getBaseName(labelPath) + ".png";
				String qqShareDir = DzFileUtils.addTrailingSeparator(
						DzFileUtils.addTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()) +
								"Android/data/com.tencent.mobileqq/cache/share/");
				String path = shareDir + name;
				String qqShareFile = qqShareDir + name;

				// Writes a share-mode PNG named after the label's base name into the share
				// directory.
				DzBitmap.saveBitmap(labelView.createBitmap(BaseControl.DrawResult.Share, 0), path);
				File filepath = new File(path);

				// A stale copy with the same name in another app's share cache on external storage
				// is removed first.
				if (DzFileUtils.isFilePath(qqShareFile)) {
					DzFileUtils.deletePath(qqShareFile);
				}

				// Shares through a file URI helper with read permission granted;
				// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the chooser.
				Uri url = DzFileUtils.getFileUri(context, filepath);
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("image/png");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Intent.EXTRA_STREAM, url);
				Intent chooser = Intent.createChooser(intent, context.getResources().getString(StringResources.DzCommon_share));
				context.startActivity(chooser);
				if (null != wDialog) {
					wDialog.dismiss();
				}
			}
		}).start();
	}

	/**
	 * 分享标签模板文件。
	 */
	public static void shareLabelTemp(final Context context, final LabelView labelView, final String labelPath) {
		// A null view returns before the dialog is shown.
		if (null == labelView) {
			return;
		}
		String shareDir = AppPaths.shareDir;
		boolean isShareDir = FileUtils.isDirectory(shareDir);
		// The share directory is deleted on the calling thread and made again on the worker, so
		// earlier share files are gone.
		if (isShareDir) {
			DzFileUtils.deletePath(shareDir);
		}
		final Dialog wDialog = DialogUtils.createLoadingDialog(context, "");
		if (null != wDialog) {
			wDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean share = DzFileUtils.make(AppPaths.shareDir);
				if (share) {
					LabelControl labelControl = LabelControl.loadLabel(labelView.getFileName(), new LabelViewParams(false));
					// Builds the share copy of the template with its sibling data files; null when
					// the label or its path cannot be used.
					File wdfxFile = uploadShareFile(labelPath, labelControl);

					String qqShareDir = DzFileUtils.addTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath())
							+ "Android/data/com.tencent.mobileqq/cache/share/";

					String wxShareDir = DzFileUtils.addTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath())
							+ "tencent/MicroMsg/Download/";

					String path1 = DzFileUtils.addTrailingSeparator(qqShareDir) + DzFileUtils.getFileName(labelPath);

					String path2 = DzFileUtils.addTrailingSeparator(wxShareDir) + DzFileUtils.getFileName(labelPath);
					// Older copies with the same file name in two external app download folders
					// are removed before sharing.
					if (DzFileUtils.isFilePath(path1)) {
						DzFileUtils.deletePath(path1);
					}

					if (DzFileUtils.isFilePath(path2)) {
						DzFileUtils.deletePath(path2);
					}

					// Only a non-empty template file is shared, sent as text/plain with a fixed
					// subject name.
					if (null != wdfxFile && wdfxFile.length() > 0) {
						Uri url = DzFileUtils.getFileUri(context, wdfxFile);
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(Intent.EXTRA_STREAM, url);
						intent.putExtra(Intent.EXTRA_SUBJECT, "MYFILE" + ".wdfx");
						context.startActivity(Intent.createChooser(intent, context.getResources().getString(StringResources.DzCommon_share)));
					}
				}
				// The dialog is closed whether or not sharing started.
				if (null != wDialog && wDialog.isShowing()) {
					wDialog.dismiss();
				}
			}
		}).start();
	}

	public static String uploadTemContent(String labelPath, LabelControl labelControl) {
		String shareDir = AppPaths.shareDir;
		// Builds the share copy, reads its text and then deletes the whole share directory.
		boolean isShareDir = DzFileUtils.make(shareDir);
		if (isShareDir) {
			File wdfxFile = uploadShareFile(labelPath, labelControl);
			if (null != wdfxFile && wdfxFile.length() > 0) {
				String templateText = DzFileUtils.readFileText(wdfxFile);
				if (StringUtils.isEmpty(templateText)) {
					return null;
				} else {
					// The text is returned only if the share directory was deleted; otherwise the
					// result is null.
					boolean delDir = DzFileUtils.deletePath(shareDir);
					if (delDir) {
						return templateText;
					} else {
						return null;
					}
				}
			} else {
				return null;
			}

		}
		return null;
	}

	public static File uploadShareFile(String labelPath, LabelControl labelControl) {
		// A null control or empty path returns null before any file work.
		if (null == labelControl) return null;
		if (StringUtils.isEmpty(labelPath)) return null;
		String sep = "/";
		if (!sep.equals(File.separator)) {
			sep = File.separator;
		}
		// On Android the separator is "/", so the path is split on slashes.
		String[] split = labelPath.split(sep);
		// Segment index 9 names the catalog type and, for online and remote, index 10 the user ID.
		String type = split[9];
		String shareDir = AppPaths.shareDir;
		String shareFile = shareDir + labelControl.getTemplateId() + ".wdfx";
		String fileName = DzFileUtils.getBaseName(labelPath);

		String from = "";
		// The source directory is picked from the type, case-insensitively; any other value
		// returns null.
		if ("Local".equalsIgnoreCase(type)) {
			from = AppPaths.localDir;
		} else if ("Online".equalsIgnoreCase(type)) {
			String userID = split[10];
			String subDir = userID + File.separator;
			from = AppPaths.onlineDir + subDir;
		} else if ("Remote".equalsIgnoreCase(type)) {
			String userID = split[10];
			String subDir = userID + File.separator;
			from = AppPaths.remoteDir + subDir;
		}

		if (StringUtils.isEmpty(from)) {
			return null;
		}

		// Only files that start with the label's base name and end with "_dtmp" are copied; .wdfx
		// files are skipped.
		List<String> filesName = getFilesName(from, fileName);

		for (String name : filesName) {
			if (!StringUtils.endsWithNonNull(name, ".wdfx")) {
				DzFileUtils.copyFile(from + name, AppPaths.shareDir + name);
			}
		}

		// With a data source, its ".images" directory under the data directory is copied as well.
		boolean hasData = labelControl.hasData(true);
		if (hasData) {
			String path = labelControl.getExcelData().fileName;
			String dataDir = AppPaths.dataDir;
			String name = DzFileUtils.getBaseName(path);
			String dataImagePath = dataDir + name + ".images";
			// If the image copy or the first loadFromPath call fails, the code falls through and
			// calls loadFromPath once more without the images.
			if (FileUtils.copyDir(dataImagePath, AppPaths.shareDir, true)) {
				boolean static_labelView = labelControl.loadFromPath(shareFile, true);
				if (static_labelView) {
					return new File(shareFile);
				}
			}
		}

		// The file is returned only when loadFromPath on the share path reports success.
		boolean static_labelView = labelControl.loadFromPath(shareFile, true);
		if (static_labelView) {
			return new File(shareFile);
		}
		return null;
	}

	public static ArrayList<String> getFilesName(String dataFolderPath, String preName) {
		// Empty arguments give an empty list.
		if (TextUtils.isEmpty(dataFolderPath) || TextUtils.isEmpty(preName)) {
			return new ArrayList<>();
		}
		ArrayList<String> tempList = new ArrayList<>();
		File file = new File(dataFolderPath);
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isDirectory()) {
				String dataName = files[i].getName();
				// Names are trimmed before the prefix test, so prefix "A" matches "A_1_dtmp" and
				// also "AB_dtmp".
				if (dataName.trim().startsWith(preName) && dataName.endsWith("_dtmp")) {
					tempList.add(dataName);
				}
			}
		}
		return tempList;
	}

	/**
	 * 删除最近使用标签集合中指定的对象。
	 */
	public LabelInfo onLabelDeleted(final String labelFile) {
		// Matches by upper-cased file name only, so the directory part of labelFile does not
		// matter; unknown names return null and nothing changes.
		String fileName = StringUtils.toUpperSafe(DzFileUtils.getFileName(labelFile));
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		waitReady();

		synchronized (DzApplication.lock) {
			LabelInfo info = null;
			if (mMapLabels.containsKey(fileName)) {
				info = mMapLabels.get(fileName);
				mLabelInfos.items.remove(info);
				mMapLabels.remove(fileName);

				// The label is also removed from the opened-labels record before listeners get
				// code 4 with the removed info.
				OpenedLabels.delete(labelFile);

				piLabelChanged.post(4, info);
				saveLabelInfos();

				// If the deletion changed the most recently opened label, the local catalog posts
				// code 9 with the new path.
				String lastLabel = OpenedLabels.sLastRecentOpened;
				String newestLabel = OpenedLabels.getRecentOpened();
				if (!StringUtils.equalsLoose(lastLabel, newestLabel)) {
					sLocalLabels.piLabelChanged.post(9, newestLabel);
				}
			}
			return info;
		}
	}

	/**
	 * 增加或者更新标签到标签集合中，用于标签编辑界面添加标签或者修改后保存的操作。
	 */
	public LabelInfo onLabelChanged(LabelControl labelView) {
		// Uses the file name held by the control; an empty name returns null.
		String fileName = StringUtils.toUpperSafe(DzFileUtils.getFileName(labelView.getFileName()));
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		waitReady();
		synchronized (DzApplication.lock) {
			LabelInfo info;

			// A known file is refreshed in place, so listeners get code 3; an unknown file is
			// added with code 2.
			if (mMapLabels.containsKey(fileName)) {
				info = mMapLabels.get(fileName);

				String oldLabelName = info.labelName;
				// Fields come from the control's in-memory snapshot, while size and time come from
				// the file on disk.
				if (!loadLabelInfo(info, labelView)) {
					return null;
				}

				onLabelChanged(oldLabelName, info, labelView);
			} else {
				info = new LabelInfo(this);
				if (!loadLabelInfo(info, labelView)) {
					return null;
				}

				onLabelAdded(info);
			}
			return info;
		}
	}

	/**
	 * 增加或者更新指定文件的标签到标签集合中。
	 */
	public LabelInfo onLabelChanged(String labelFile) {
		// Reads the file itself; a missing or unparseable file returns null and leaves any
		// existing entry unchanged.
		String fileName = StringUtils.toUpperSafe(DzFileUtils.getFileName(labelFile));
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		waitReady();

		synchronized (DzApplication.lock) {
			LabelInfo info;
			String oldLabelName;
			if (mMapLabels.containsKey(fileName)) {
				info = mMapLabels.get(fileName);

				oldLabelName = info.labelName;
				if (!loadLabelInfo(info, labelFile)) {
					return null;
				}

				onLabelChanged(oldLabelName, info, null);
			} else {
				info = new LabelInfo(this);
				if (!loadLabelInfo(info, labelFile)) {
					return null;
				}

				onLabelAdded(info);
			}
			return info;
		}
	}

	protected void onLabelAdded(LabelInfo info) {
		// Callers check mMapLabels first, since this method adds without looking for an existing
		// entry.
		synchronized (DzApplication.lock) {
			String fileName = StringUtils.toUpperSafe(info.fileName);
			mLabelInfos.items.add(info);
			// Sorted after each add so the list stays in LabelInfoComparator order.
			Collections.sort(mLabelInfos.items, LabelInfoComparator);
			mMapLabels.put(fileName, info);

			piLabelChanged.post(2, info);
			saveLabelInfos();
		}
	}

	protected void onLabelAdded(LabelControl labelView) {
		// The control is read only after loading ends, and nothing is added if reading fails.
		waitReady();

		LabelInfo info = new LabelInfo(this);
		if (loadLabelInfo(info, labelView)) {
			onLabelAdded(info);
		}
	}

	protected void onLabelAdded(String fileName) {
		// A path that is not an existing file adds nothing.
		if (!DzFileUtils.isFilePath(fileName)) {
			return;
		}

		waitReady();

		LabelInfo info = new LabelInfo(this);
		if (loadLabelInfo(info, fileName)) {
			onLabelAdded(info);
		}
	}

	protected void onLabelChanged(String oldLabelName, LabelInfo info, LabelControl labelView) {
		// The list is sorted again only when the name changed; changes to other fields keep the
		// position.
		if (!StringUtils.equalsLoose(oldLabelName, info.labelName)) {
			List<LabelInfo> labels = mLabelInfos.items;
			labels.remove(info);
			labels.add(info);
			Collections.sort(labels, LabelInfoComparator);
		}

		// The code-3 event and the delayed save happen even when no field changed.
		piLabelChanged.post(3, info);
		saveLabelInfos();

		// labelView is null when the change came from a file path, so code 9 may carry null.
		if (StringUtils.equalsLoose(sLastRecentOpened, info.getFileName())) {
			sLocalLabels.piLabelChanged.post(9, labelView);
		}
	}

	/**
	 * Orders by userTemplateFlag ascending, then by name ignoring case: flag 0 comes before 1, and
	 * with equal flags "apple" comes before "Banana". Null entries are not handled.
	 */
	public static final Comparator<LabelInfo> LabelInfoComparator = new Comparator<LabelInfo>() {
		@Override
		public int compare(LabelInfo lhs, LabelInfo rhs) {
			if (lhs.userTemplateFlag != rhs.userTemplateFlag) {
				return lhs.userTemplateFlag - rhs.userTemplateFlag;
			}
			return StringUtils.compareIgnoreCase(lhs.labelName, rhs.labelName);
		}
	};

	protected static boolean loadLabelInfo(LabelInfo info, LabelControl label) {
		// Unlike the File variant, this one cannot fail and always returns true.
		LabelControl.PageSnapshot pageInfo = new LabelControl.PageSnapshot(label);
		info.template = pageInfo.templateId;
		info.fileName = DzFileUtils.getFileName(pageInfo.fileName);
		info.labelName = pageInfo.labelName;
		info.internationalName = pageInfo.internationalName;
		info.labelWidth = pageInfo.labelWidth;
		info.labelHeight = pageInfo.labelHeight;
		info.orientation = pageInfo.printOrientation;
		info.gapType = pageInfo.gapType;
		info.printDarkness = pageInfo.printDarkness;
		info.dataFile = pageInfo.dataFile;
		info.labelType = pageInfo.labelType;

		// Size and time come from the control's file on disk, so a control that has not been saved
		// still reports the old file's values.
		File file = new File(label.getFileName());
		info.lastModified = file.lastModified();
		info.fileSize = file.length();
		return true;
	}

	protected static boolean loadLabelInfo(LabelInfo info, String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			return false;
		}

		return loadLabelInfo(info, file);
	}

	public static boolean loadLabelInfo(LabelInfo info, File file) {
		// A null info or an unparseable file returns false before any field is assigned.
		if (info == null) {
			return false;
		}

		LabelControl.PageSnapshot pageInfo = LabelControl.parseLabelInfo(file.getPath());
		if (pageInfo == null) {
			return false;
		}

		info.template = pageInfo.templateId;
		info.fileName = DzFileUtils.getFileName(pageInfo.fileName);
		info.labelName = pageInfo.labelName;
		info.internationalName = pageInfo.internationalName;
		info.labelWidth = pageInfo.labelWidth;
		info.labelHeight = pageInfo.labelHeight;
		info.orientation = pageInfo.printOrientation;
		info.gapType = pageInfo.gapType;
		info.printDarkness = pageInfo.printDarkness;
		info.dataFile = pageInfo.dataFile;
		info.labelType = pageInfo.labelType;
		info.lastModified = file.lastModified();
		info.fileSize = file.length();
		return true;
	}

	public static boolean loadLabelTemplateId(LabelInfo info, File file) {
		if (info == null) {
			return false;
		}
		// Only template is changed; a null ID returns false and leaves info as it was.
		String templateId = LabelControl.parseTemplateId(file.getPath());
		if (templateId == null) {
			return false;
		} else {
			info.template = templateId;
		}
		return true;
	}

	/**
	 * 获取当前云端标签对应的用户ID
	 */
	public static String getCloudUserID() {
		// Read under the lock so a value set by another thread is seen.
		synchronized (DzApplication.lock) {
			return sCloudUserID;
		}
	}

	/**
	 * 获取当前在线标签对应的用户ID
	 */
	public static String getOnlineUserID() {
		synchronized (DzApplication.lock) {
			return sOnlineUserID;
		}
	}


    public static String getGroupNameF(LabelInfo selectedLabelInfo) {
        // Returns null when the info is null or updateAllOnlineTemplates has not filled the map.
        if (selectedLabelInfo == null) return null;
        if (mMapOnlineAllLabels.size() <= 0) return null;
        Set<Map.Entry<User.UserInfo, List<LabelInfo>>> entries = mMapOnlineAllLabels.entrySet();
        for (Map.Entry<User.UserInfo, List<LabelInfo>> entry : entries) {
            List<LabelInfo> labels = entry.getValue();
            if (labels == null) continue;
            for (LabelInfo li : labels) {
                // The first online list with an entry of the same file name decides the result;
                // HashMap order picks it when several users have that file.
                if (!StringUtils.equalsNullSafe(selectedLabelInfo.fileName, li.fileName)) continue;
                return entry.getKey().groupNameF;
            }
        }
        return null;
    }

    public static String getSecondGroupName(LabelInfo selectedLabelInfo) {
        // Takes the fourth "/"-separated token of the group name chosen below, or null when there
        // are fewer than four tokens.
        String groupNameF = getGroupNameF(selectedLabelInfo);
        if (StringUtils.isEmpty(groupNameF)) {
            return null;
        }
        String tag = DzApplication.getLanguage().code + "=";
        String groupName = null;
        // Parts are separated by "|=|"; with several parts the one containing "<language>=" is
        // used.
        String[] subGroupNames = groupNameF.split("[|]=[|]");
        if (subGroupNames.length > 1) {
            for (String subGroupName : subGroupNames) {
                if (StringUtils.containsNullSafe(subGroupName, tag)) {
                    String[] temp = StringUtils.splitByChars(subGroupName, "/");
                    if (temp != null && temp.length > 3) {
                        groupName = temp[3];
                        break;
                    }
                }
            }
        } else if (subGroupNames.length == 1) {
            // A single part is used directly, whatever language it is for.
            String[] temp = StringUtils.splitByChars(subGroupNames[0], "/");
            if (temp != null && temp.length > 3) {
                groupName = temp[3];
            }
        }
        return groupName;
    }

	/**
	 * 更新在线模板
	 */
	public static void updateOnlineTemplateList() {
		String lastUserID = UserManager.getLastUserID();
		// A configured online user ID takes the place of the last used one; an empty configured
		// value falls back to the last user.
		String userID = ResourceUtils.getString(StringResources.app_online_userid);

		// 配置的用户ID为空或与最后使用的一致时，使用最后使用的用户ID
		if (StringUtils.isEmpty(userID) || StringUtils.equalsNullSafe(lastUserID, userID)) {
			userID = lastUserID;
		}

		// loadOnlineLabelInfos also stores this ID as the last used user.
		loadOnlineLabelInfos(userID);
	}

	/**
	 * 获取本地所有的云端用户ID
	 */
	public static List<String> listCloudUserIDs() {
		// A missing or unreadable remote directory gives an empty list.
		List<String> userIDS = new ArrayList<String>();
		File fp = new File(AppPaths.remoteDir);
		File[] folders = fp.listFiles();
		if (folders != null && folders.length > 0) {
			for (File file : folders) {
				if (file.isDirectory()) {
					userIDS.add(file.getName());
				}
			}
		}
		// 不排除文件夹中用户ID对应Labels.bin不存在的情况
		return userIDS;
	}

	/**
	 * 加载指定的用户的云端标签信息。
	 */
	public static boolean loadCloudLabelInfos(String userID) {
		// The user is recorded before loading so that later server responses can be checked
		// against it.
		synchronized (DzApplication.lock) {
			sCloudUserID = userID;
		}
		// No user closes the cloud catalog; the result is false only when it was already closed.
		if (TextUtils.isEmpty(userID)) {
			return sCloudLabels.loadLabelInfos(null);
		}
		return sCloudLabels.loadLabelInfos(AppPaths.remoteDir + userID);
	}

	public static boolean loadOnlineLabelInfos(String userID) {
		// Same order as the cloud variant: the user is recorded first and an empty ID closes the
		// catalog.
		synchronized (DzApplication.lock) {
			sOnlineUserID = userID;
		}
		if (TextUtils.isEmpty(userID)) {
			return sOnlineLabels.loadLabelInfos(null);
		}

		// A non-empty user ID is saved as the last used user before its directory is loaded.
		UserManager.saveUserID(userID);
		return sOnlineLabels.loadLabelInfos(AppPaths.onlineDir + userID);
	}


	public static boolean getCloudTemplateInfo(String labelPath, Print.TemplateInfo templateInfo) {
		// labelPath is a base name without extension, e.g. "ABC" is looked up as "ABC.WDFX".
		if (TextUtils.isEmpty(labelPath) || templateInfo == null) {
			return false;
		}

		LabelsManager labelsManager = sCloudLabels;
		labelsManager.waitReady();
		synchronized (DzApplication.lock) {
			String fileName = StringUtils.toUpperSafe(labelPath + ".wdfx");
			if (labelsManager.mMapLabels.containsKey(fileName)) {
				// A label in the current cloud catalog takes factory and user IDs from the current
				// login; without login status it falls through to the disk scan.
				Login.LoginStatus loginStatus = LoginManager.getLoginStatus();
				if (loginStatus != null && loginStatus.loginResult != null) {
					templateInfo.factoryID = loginStatus.loginResult.factoryID;
					templateInfo.userID = loginStatus.loginResult.userID;
					return true;
				}
			}
		}

		try {
			// Otherwise every cloud user directory holding the file is tried, and LoginManager
			// fills the template info for the first user it has data for; any exception is printed
			// and gives false.
			List<String> userIDs = listCloudUserIDs();
			for (String userID : userIDs) {
				String labelFile = DzFileUtils.addTrailingSeparator(AppPaths.remoteDir + userID) + labelPath + ".wdfx";
				if (DzFileUtils.isFilePath(labelFile) && LoginManager.getCloudTemplateInfo(userID, templateInfo)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}

/*
 * Records print jobs as pairs of saved bitmaps whose shared file name encodes the job's settings
 * as '#'-separated fields, and HistoryInfo parses such a name back into typed fields. onPrinted
 * builds the name from a LabelControl and returns the parsed info at once. It then writes the
 * print and preview bitmaps on a worker thread and posts WhatHistoryLabelList on piLabelChanged
 * when both are saved. The preview and print files differ only in the marker after the timestamp,
 * 1 or 2, and sit in a history folder named by the print date. deleteHistoryLabel removes both
 * files and posts the same event.
 */
package com.syrovia.cloud.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.FloatValue;
import com.syrovia.common.IntValue;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.StringUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.utils.EditorLength;

import app.label.AppPaths;

import java.io.File;
import java.sql.Date;
import java.util.Locale;

/**
 * 打印历史数据管理
 */
public class HistoryManager {

	/**
	 * Event code posted on piLabelChanged whenever a job's images are saved or a history entry is
	 * deleted.
	 */
	public static final int WhatHistoryLabelList = 1;

	/**
	 * 挂起式标签变化事件
	 */
	public static final EventDispatcher piLabelChanged = new EventDispatcher();

	/**
	 * Suffix appended as the last part of every history name built in valueOf(LabelControl, int);
	 * the preview and print images share it.
	 */
	public static final String ExtName = ".png_dtmp";

	public HistoryManager() {
	}

	/**
	 * Immutable job settings parsed from one history file name, plus two lazily decoded bitmaps
	 * that the instance caches until recycle is called.
	 */
	public static class HistoryInfo {
		/**
		 * 打印历史数据文件的唯一ID
		 */
		public final String historyFile;
		/**
		 * 打印的日期
		 */
		public final String printDate;
		/**
		 * 打印的时间
		 */
		public final String printTime;
		/**
		 * 打印的页数
		 */
		public final int printPages;
		/**
		 * 本地文件存放路径
		 */
		public final String location;
		/**
		 * 用户ID
		 */
		public final String userID;
		/**
		 * 模板ID
		 */
		public final String templateID;
		/**
		 * 文件中保存的名称
		 */
		public final String labelName;
		/**
		 * 显示方向
		 */
		public final DzBitmap.Direction orientation;
		/**
		 * 纸张宽度
		 */
		public final EditorLength labelWidth;
		/**
		 * 纸张高度
		 */
		public final EditorLength labelHeight;
		/**
		 * 纸张类型
		 */
		public final LabelControl.GapType gapType;
		/**
		 * 间隔高度
		 */
		public final float gapLength;
		/**
		 * 打印深度
		 */
		public final int printDarkness;
		/**
		 * 打印速度
		 */
		public final int printSpeed;
		/**
		 * 水平打印偏移
		 */
		public final float horizontalOffset;
		/**
		 * 垂直打印偏移
		 */
		public final float verticalOffset;
		/**
		 * 是否反色
		 */
		public final boolean antiColor;
		/**
		 * 是否镜像
		 */
		public final boolean horFlip;

		/**
		 * infoList holds the '#'-separated fields of the name. Field 0 is a stamp of the form
		 * yyyyMMdd-HHmmss-SSS, so characters 0-8 give yyyy-MM-dd and 9-15 give HH:mm:ss. Field 1
		 * is the preview/print marker and is not stored.
		 */
		protected HistoryInfo(String historyFile, String[] infoList) {
			this.historyFile = historyFile;
			this.printDate = infoList[0].substring(0, 4) + "-" + infoList[0].substring(4, 6) + "-" + infoList[0].substring(6, 8);
			this.printTime = infoList[0].substring(9, 11) + ":" + infoList[0].substring(11, 13) + ":" + infoList[0].substring(13, 15);
			// Each parse passes its fallback value; darkness and speed use 255, the value that
			// valueOf(LabelControl, int) writes as an empty field.
			this.printPages = IntValue.parseInt(infoList[2], 1);
			this.location = infoList[3];
			this.userID = infoList[4];
			this.templateID = infoList[5];
			this.labelName = DzFileUtils.decodeFileName(infoList[6]);
			this.orientation = EnumUtils.findEnumOrDefault(DzBitmap.Direction.values(), infoList[7], DzBitmap.Direction.Normal);
			this.labelWidth = new EditorLength(infoList[8]);
			this.labelHeight = new EditorLength(infoList[9]);
			this.gapType = EnumUtils.findEnumOrDefault(LabelControl.GapType.values(), infoList[10], LabelControl.GapType.Gap);
			this.gapLength = FloatValue.parseFloat(infoList[11], 3.0f);
			this.printDarkness = IntValue.parseInt(infoList[12], 255);
			this.printSpeed = IntValue.parseInt(infoList[13], 255);
			this.horizontalOffset = FloatValue.parseFloat(infoList[14], 0.0f);
			this.verticalOffset = FloatValue.parseFloat(infoList[15], 0.0f);
			// Fields 16 and 17 are optional; names with fewer fields read as not inverted and not
			// mirrored.
			this.antiColor = infoList.length > 16 ? BooleanValue.parseFalseDefault(infoList[16]) : false;
			this.horFlip = infoList.length > 17 ? BooleanValue.parseFalseDefault(infoList[17]) : false;
		}

		/**
		 * 判断指定的文件名是否为标准的打印历史文件。
		 * 
		 * @param filePath 指定的历史文件名。
		 * @return 是否为标准的打印历史文件。
		 */
		public static boolean isValid(String filePath) {
			if (TextUtils.isEmpty(filePath)) {
				return false;
			}
			// 如果长度不够，则不做处理。
			if (filePath.length() < 33) {
				return false;
			}
			// 如果没有包含“#1#”，则不做处理。
			if (filePath.charAt(19) != '#' || filePath.charAt(21) != '#') {
				return false;
			}
			// The 19-character stamp puts the separators at 19 and 21. Only marker 1 is accepted,
			// so print-image names, which carry 2 here, are never taken as history entries
			// themselves.
			if (filePath.charAt(20) != '1') {
				return false;
			}
			return true;
		}

		/**
		 * 通过打印历史文件的名称，创建该文件对应的打印历史数据。
		 * 
		 * @param filePath 打印历史文件的名称。
		 * @return 该文件对应的打印历史数据。
		 */
		public static HistoryInfo valueOf(String filePath) {
			// Returns null for any name isValid rejects or that splits into fewer than 15 fields;
			// otherwise the info keeps the given name as historyFile.
			if (!isValid(filePath)) {
				return null;
			}
			String noExt = DzFileUtils.buildFilePath(filePath, "", "");
			String[] infoList = StringUtils.split(noExt, '#');
			if (infoList == null || infoList.length < 15) {
				return null;
			}
			return new HistoryInfo(filePath, infoList);
		}

		public String getFullName(boolean fPrintBitmap) {
			return getFullName(historyFile, fPrintBitmap);
		}

		/**
		 * Cached decodes of the preview and print images; null until getBitmap first asks for
		 * each, and null again after recycle.
		 */
		protected Bitmap bitmapPreview = null;
		protected Bitmap bitmapPrint = null;

		/**
		 * Decodes the requested image from disk on the first call and returns the cached bitmap on
		 * later calls until recycle clears it.
		 */
		public Bitmap getBitmap(boolean fPrintBitmap) {
			if (fPrintBitmap) {
				if (bitmapPrint == null) {
					bitmapPrint = DzBitmap.decodeFile(getFullName(true));
				}
				return bitmapPrint;
			}
			if (bitmapPreview == null) {
				bitmapPreview = DzBitmap.decodeFile(getFullName(false));
			}
			return bitmapPreview;
		}

		/**
		 * 回收当前打印历史数据保存的图片对象。
		 */
		public void recycle() {
			// Nulling after recycle makes a later getBitmap decode a fresh bitmap instead of
			// returning a recycled one.
			if (bitmapPreview != null) {
				bitmapPreview.recycle();
				bitmapPreview = null;
			}
			if (bitmapPrint != null) {
				bitmapPrint.recycle();
				bitmapPrint = null;
			}
		}

		/**
		 * Rebuilds the template path under AppPaths.rootPath from location, the optional userID
		 * folder and templateID with the .wdfx extension; an empty userID omits that folder.
		 */
		public String getTemplateFile() {
			if (TextUtils.isEmpty(userID)) {
				return AppPaths.rootPath + location + File.separator + templateID + ".wdfx";
			}
			return AppPaths.rootPath + location + File.separator + userID + File.separator + templateID + ".wdfx";
		}

		/**
		 * 获取指定历史打印见得的文件名（含路径）
		 */
		public static String getFullName(String fileName, boolean fPrintBitmap) {
			// The print image differs from the preview only in character 20, so '#1#' after the
			// stamp becomes '#2#'. Both go under historyDir in a folder named by the first 8
			// characters, the yyyyMMdd part of the stamp.
			if (fPrintBitmap) {
				fileName = fileName.substring(0, 20) + "2" + fileName.substring(21);
			}
			return AppPaths.historyDir + fileName.substring(0, 8) + File.separator + fileName;
		}

		/**
		 * 通过打印历史文件的名称和操作系统时间，创建该文件对应的打印历史数据
		 * 
		 * @param filePath 打印历史文件的名称
		 * @param time 操作系统内置时间，比如
		 *            {@code new java.sql.Date(System.currentTimeMillis())}
		 * @return 该文件对应的打印历史数据
		 */
		public static HistoryInfo valueOf(String filePath, Date time) {
			if (!isValid(filePath))
				return null;
			// Replaces everything before the first '#' with a stamp built from time and parses the
			// result, so the info describes the same job re-dated; the new name must still pass
			// isValid.
			String timeStamp = DzTime.formatDateWithPattern(time, "yyyyMMdd-HHmmss-SSS");
			int index = filePath.indexOf('#');
			if (index < 0)
				return null;
			filePath = timeStamp + filePath.substring(index);
			return valueOf(filePath);
		}

		/**
		 * Builds a history name from the label's current settings and parses it back. The label
		 * file must lie under AppPaths.rootPath with one or two folders before its name: A/t.wdfx
		 * gives location A and no user, and A/u/t.wdfx gives location A and user u. A third part
		 * is accepted only when it is empty; anything else returns null.
		 */
		public static HistoryInfo valueOf(LabelControl labelControl, int printCount) {
			if (labelControl == null)
				return null;
			String filePath = labelControl.getFileName();
			String dataPath = AppPaths.rootPath;
			if (!StringUtils.startsWith(filePath, dataPath)) {
				return null;
			}

			String relPath = filePath.substring(dataPath.length());
			int nameStart = relPath.lastIndexOf(File.separatorChar);
			String[] fileParts = StringUtils.split(relPath.substring(0, Math.max(nameStart, 0)), File.separatorChar);
			if (fileParts == null || fileParts.length < 1 || fileParts.length > 3)
				return null;
			String location = "";
			String userID = "";
			if (fileParts.length == 1) {
				location = StringUtils.trim(fileParts[0]);
			} else if (fileParts.length == 2 || (fileParts.length == 3 && TextUtils.isEmpty(fileParts[2]))) {
				location = StringUtils.trim(fileParts[0]);
				userID = StringUtils.trim(fileParts[1]);
			} else {
				return null;
			}
			String templateID = DzFileUtils.buildFilePath(labelControl.getFileName(), "", "");
			String labelName = DzFileUtils.encodeFileName(labelControl.getLabelName());
			EditorLength labelWidth = new EditorLength(labelControl.getLabelWidth());
			EditorLength labelHeight = new EditorLength(labelControl.getLabelHeight());
			// 是否反色
			boolean colorRev = labelControl.isAntiColor();
			// 是否镜像
			boolean horzRev = labelControl.isHorFlip();
			// 分隔条高度
			float gapLength = labelControl.getGapLength();
			// 水平打印偏移
			float offsetX = labelControl.getHorizontalOffset();
			// 垂直打印偏移
			float offsetY = labelControl.getVerticalOffset();

			int printDark = labelControl.getPrintDarkness();
			int printSpeed = labelControl.getPrintSpeed();
			// 255 is written as an empty field, which the constructor's 255 fallback for these
			// fields stands for.
			String strPrintDark = printDark == 255 ? "" : printDark + "";
			String strPrintSpeed = printSpeed == 255 ? "" : printSpeed + "";
			// 根据打印格式化，生成如下格式的打印历史文件数据信息
			// yyyyMMdd-HHmmss-SSS#1#打印页数#存放路径#用户ID#模板ID#标签名称#打印方向#
			// 纸张宽度#纸张高度#纸张类型#分隔条高度#打印深度#打印速度#
			// 水平偏移#垂直偏移#是否反色#是否镜像.扩展名
			String historyFileName = String.format(Locale.US, "%s#%d#%d#%s#%s#%s#%s#%s#%s#%s#%s#%f#%s#%s#%f#%f#%d#%d%s",
					// 时间戳
					DzTime.formatNowWithPattern("yyyyMMdd-HHmmss-SSS"),
					// 预览图标记
					1,
					// 打印页数
					printCount,
					// 存放路径
					location,
					// 用户ID
					userID,
					// 标签模板ID
					templateID,
					// 标签模板名
					labelName,
					// 打印方向
					labelControl.getPrintOrientation(),
					// 模板宽度
					labelWidth.formatValue(3),
					// 模板高度
					labelHeight.formatValue(3),
					// 分隔方式
					labelControl.getGapType(),
					// 间隔高度
					gapLength,
					// 打印深度
					strPrintDark,
					// 打印速度
					strPrintSpeed,
					// 水平偏移
					offsetX,
					// 垂直偏移
					offsetY,
					// 是否反色
					colorRev ? 1 : 0,
					// 是否镜像
					horzRev ? 1 : 0,
					// 扩展名
					ExtName
					);
			// Locale.US keeps '.' as the decimal point in the %f fields, which are written with
			// six decimals each, so reading the name back does not depend on the device locale.
			// The stamp fills 19 characters, which puts the marker where isValid expects it.
			return valueOf(historyFileName);
		}
	}

	/**
	 * 生成打印历史数据，并在后台保存对应的预览位图和打印位图。
	 */
	public static HistoryInfo onPrinted(final LabelControl labelControl, final Bitmap previewBitmap, final Bitmap printBitmap, final int printCount) {
		// Takes ownership of both bitmaps. Each early return recycles whichever is non-null, and
		// on success the worker thread recycles both after writing, so callers must not use them
		// after this call.
		if (previewBitmap == null) {
			if (printBitmap != null) {
				printBitmap.recycle();
			}
			return null;
		} else if (printBitmap == null) {
			previewBitmap.recycle();
			return null;
		}
		// The returned info is valid before its images exist; the files are written asynchronously
		// below.
		final HistoryInfo historyInfo = HistoryInfo.valueOf(labelControl, printCount);

		if (historyInfo == null) {
			previewBitmap.recycle();
			printBitmap.recycle();
			return null;
		}

		new WorkThread() {
			@Override
			public void loop() {
				String previewImage = historyInfo.getFullName(false);
				String printImage = historyInfo.getFullName(true);
				// Creates the dated folder shared by both images before either is written.
				DzFileUtils.make(DzFileUtils.getParentDirectory(previewImage));
				// The print image is written first and the preview only if that succeeded. The
				// change event is posted only when both writes report success, while the bitmaps
				// are recycled in every case.
				if (DzBitmap.saveBitmap(printBitmap, printImage) && DzBitmap.saveBitmap(previewBitmap, previewImage)) {
					piLabelChanged.post(WhatHistoryLabelList);
				}
				previewBitmap.recycle();
				printBitmap.recycle();
			}
		}.start(4);
		return historyInfo;
	}

	public static void deleteHistoryLabel(HistoryInfo historyInfo) {
		if (historyInfo == null) {
			return;
		}
		// The preview is deleted only if deleting the print image succeeded, and the cached
		// bitmaps are recycled only when both deletions succeed; the change event is posted either
		// way.
		if (DzFileUtils.deletePath(historyInfo.getFullName(true)) && DzFileUtils.deletePath(historyInfo.getFullName(false))) {
			historyInfo.recycle();
		}
		piLabelChanged.post(WhatHistoryLabelList);
	}

	public static void init(Context context) {
	};

	public static void fini() {
	}

}

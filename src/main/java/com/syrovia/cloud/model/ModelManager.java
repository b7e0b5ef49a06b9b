/*
 * Keeps one shared model list for the logged-in factory, guarded by DzApplication.lock. A login
 * change swaps in that factory's cached file, or a fresh empty list, and records the server's
 * model version. When that version differs from versionL, the version the list was last fetched
 * at, the list is requested from the cloud. Changes are written through a delayed save that merges
 * calls within 100 ms, and fini flushes any pending save at once. A cloud reply replaces the list
 * only while the same factory is still logged in, then is saved and announced with post(51).
 */
package com.syrovia.cloud.model;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.view.HandlerUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 型号管理器
 */
public class ModelManager
{
	/**
	 * Single shared instance; the static init and fini act on it.
	 */
	public static final ModelManager sModelManager = new ModelManager();
	/**
	 * Suffix for each factory's cache file under sPrivatePath, e.g. factory "F1" is stored as
	 * "F1_Models.bin"; it is also the file pattern getPrinterFactoryID scans.
	 */
	public static final String fnModels = "_Models.bin";

	/**
	 * 初始化型号管理器
	 */
	public static void init(Context context)
	{
		// Seeds state from whatever login is current; a null or type-0 login leaves the empty
		// ModelInfos untouched.
		sModelManager.onLoginChanged(LoginManager.getLoginResult());
	}

	/**
	 * 反初始化型号管理器
	 */
	public static void fini()
	{
		Runnable runnable = null;
		synchronized (DzApplication.lock)
		{
			// Detaching the runnable before running it writes the pending save now instead of
			// after the delay; the runnable takes DzApplication.lock again, which works because
			// Java monitors are reentrant.
			runnable = sModelManager.mAutoSaveRunnable;
			sModelManager.mAutoSaveRunnable = null;

			if (runnable != null)
				runnable.run();
		}
	}

	// 当前登录厂商的型号信息
	protected Model.ModelInfos mModelInfos = new Model.ModelInfos();

	/**
	 * 获取当前登录的所有型号信息
	 */
	public Model.ModelInfos getModelInfos()
	{
		synchronized (DzApplication.lock)
		{
			// Returns the shared object itself, so the lock covers only reading the reference.
			return mModelInfos;
		}
	}

	/**
	 * 加载型号信息
	 * 
	 * @param factoryID 厂商ID
	 */
	public static Model.ModelInfos loadModelInfos(String factoryID)
	{
		Model.ModelInfos modelInfos = null;
		// An empty factory ID gives null without touching disk; otherwise the result is whatever
		// Base.parse makes of the file text.
		if (!TextUtils.isEmpty(factoryID))
		{
			String path = GlobalManager.sPrivatePath + factoryID + fnModels;
			String text = DzFileUtils.readPathText(path);
			modelInfos = Base.parse(text, Model.ModelInfos.class);
		}
		return modelInfos;
	}

	/**
	 * 当登录信息变更通知
	 */
	public boolean onLoginChanged(Login.LoginResult result)
	{
		// With no login (null result or type 0) or no factory ID, nothing changes; every path of
		// this method returns false.
		if (result == null || result.loginType == 0)
			return false;

		if (TextUtils.isEmpty(result.factoryID))
			return false;

		boolean needSave = false;
		boolean needUpdate = false;
		synchronized (DzApplication.lock)
		{
			// The file is loaded only on a factory switch; each repair step below sets needSave so
			// a missing file or field is written back.
			if (!StringUtils.equalsLoose(result.factoryID, mModelInfos.factoryID))
			{
				mModelInfos = loadModelInfos(result.factoryID);
				if (mModelInfos == null)
				{
					mModelInfos = new Model.ModelInfos();
					needSave = true;
				}

				if (mModelInfos.items == null)
				{
					mModelInfos.items = new ArrayList<Model.ModelInfo>();
					needSave = true;
				}

				if (TextUtils.isEmpty(mModelInfos.factoryID))
				{
					mModelInfos.factoryID = result.factoryID;
					needSave = true;
				}

				// Notifies login listeners with code 51 that the model list now belongs to a
				// different factory.
				LoginManager.piLoginChanged.post(51);
			}

			// The login result carries the server's current model version; storing it here lets
			// the check below compare it with versionL, e.g. version "5" against versionL "4"
			// triggers a fetch.
			if (!StringUtils.equalsLoose(mModelInfos.version, result.modelVersion))
			{
				mModelInfos.version = result.modelVersion;
				needSave = true;
			}

			needUpdate = !StringUtils.equalsLoose(mModelInfos.version, mModelInfos.versionL);
		}

		// Both follow-ups run outside the lock; saveModelInfos takes it itself and only schedules
		// the write.
		if (needSave)
		{
			saveModelInfos();
		}

		if (needUpdate)
		{
			updateModelInfos();
		}
		return false;
	}

	/**
	 * 根据打印机名称获取打印机的厂商ID
	 * 
	 * @param name
	 * @return null表示获取不到
	 */
	public static String getPrinterFactoryID(String name)
	{
		// The name is normalized through stripModelSuffix first; an empty result means no lookup
		// at all.
		String printer = BluetoothUtils.stripModelSuffix(name);
		if (TextUtils.isEmpty(printer)) return null;

		// Scans every cached model file on disk, not only the current factory's, reading and
		// parsing each on every call; the first file listing a loosely equal model name decides,
		// so file order settles duplicates.
		List<String> names = DzFileUtils.listFilesMatching(GlobalManager.sPrivatePath, "*" + fnModels);
		if (names != null && !names.isEmpty())
		{
			for (String fileName : names)
			{
				String text = DzFileUtils.readPathText(GlobalManager.sPrivatePath + fileName);
				Model.ModelInfos modelInfo = Base.parse(text, Model.ModelInfos.class);
				if (modelInfo != null && modelInfo.items != null)
				{
					for (Model.ModelInfo model : modelInfo.items)
					{
						if (StringUtils.equalsLoose(model.modelName, printer))
							return modelInfo.factoryID;
					}
				}
			}
		}
		return null;
	}

	// 保存型号信息的延迟定时器
	protected Runnable mAutoSaveRunnable = null;

	// 保存当前型号信息
	protected void saveModelInfos()
	{
		synchronized (DzApplication.lock)
		{
			// A second call while a save is pending adds nothing; the single write serializes the
			// state as it is when the runnable runs.
			if (mAutoSaveRunnable == null)
			{
				mAutoSaveRunnable = new Runnable()
				{
					@Override
					public void run()
					{
						String filename = null;
						String text = null;

						synchronized (DzApplication.lock)
						{
							// File name and text are captured under the lock, and the file write
							// happens after it is released.
							filename = mModelInfos.factoryID + fnModels;
							text = mModelInfos.toString(false);
							// Clearing the field here lets the next saveModelInfos schedule a new
							// write.
							mAutoSaveRunnable = null;
						}

						DzFileUtils.writeFileText(GlobalManager.sPrivatePath + filename, text);
					}
				};
				// The write runs on the main thread 100 ms later.
				HandlerUtils.getMainHandler().postDelayed(mAutoSaveRunnable, 100);
			}
		}
	}

	// 从云端更新当前型号信息
	protected void updateModelInfos()
	{
		// Without a login ID no request is made; the factory ID is captured now so the reply can
		// be matched to the login that asked for it.
		final String loginID = LoginManager.getLoginID();
		if (TextUtils.isEmpty(loginID)) return;

		final String factoryID = LoginManager.getLoginFactoryID();

		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("loginID", loginID);

		ApiResult.request( //
				LoginManager.sCloudURL + "/api/factory/model", //
				extraParams, //
				RequestMethod.GET, //
				Model.ModelInfos.class, //
				new ApiResult.Listener<Model.ModelInfos>()
				{
					@Override
					public void onSucceed(Model.ModelInfos result)
					{
						super.onSucceed(result);

						synchronized (DzApplication.lock)
						{
							// A reply that arrives after the login switched to another factory is
							// dropped.
							if (!StringUtils.equalsLoose(factoryID, LoginManager.getLoginFactoryID()))
								return;

							result.factoryID = factoryID;
							// Setting versionL to the fetched version makes the next
							// onLoginChanged with the same version skip the fetch.
							result.versionL = result.version;
							// An unchanged serialized form means no save and no notification.
							if (StringUtils.equalsNullSafe(result.toString(), mModelInfos.toString()))
								return;

							mModelInfos = result;
						}

						saveModelInfos();
						LoginManager.piLoginChanged.post(51);
					}
				});
	}
}

/*
 * Base activity that sends permission-request and activity results to per-call callbacks. Each
 * request gets a code from addPendingCallback, which stores the callback under that code. When the
 * platform delivers the result, the matching override removes the entry with takePendingCallback
 * and calls it only if its type fits that kind of result. Both helpers lock on the class object,
 * so the counter and map updates are serialized across all instances.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.syrovia.common.DzLog;

import java.util.HashMap;

/**
 * 派生Activity类（管理权限请求和Activity返回的回调）
 */
@SuppressLint({"HandlerLeak", "NewApi", "UseSparseArrays"})
public abstract class CmActivity extends AppCompatActivity {
	// Shared by every subclass; the verbose calls below check isVerboseEnabled first, so their
	// arguments are only formatted when that level is on.
	public static final DzLog log = DzLog.getLogger("DzActivity");

	/**
	 * 权限请求回调函数定义.
	 */
	public interface PermissionResultCallback {
		/**
		 * 权限请求结果处理
		 *
		 * @param requestCode  处理消息的Code。
		 * @param permissions   权限数组。
		 * @param grantResults	授权结果，和权限数组一一对应。
		 */
		void onPermissionsResultReceived(int requestCode, String[] permissions, int[] grantResults);
	}

	/**
	 * Activity返回函数定义.
	 */
	public interface ActivityResultCallback {
		/**
		 * Activity返回数据处理
		 *
		 * @param requestCode  请求打开Activity时携带的Code。
		 * @param resultCode   当前Activity返回的Code。
		 * @param data         当前Activity返回的数据。
		 */
		void onActivityResultReceived(int requestCode, int resultCode, Intent data);
	}

	/**
	 * Activity生命周期回调接口.
	 */
	public interface ActivityLifecycleCallbacks {
		void onActivityCreated(Activity activity, Bundle bundle);

		void onActivityDestroyed(Activity activity);

		void onActivityPaused(Activity activity);

		void onActivityResumed(Activity activity);

		void onActivitySaveInstanceState(Activity activity, Bundle bundle);

		void onActivityStarted(Activity activity);

		void onActivityStopped(Activity activity);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 待处理的回调接口
	 */
	protected HashMap<Integer, Object> pendingCallbacks = null;

	/**
	 * 请求下一个待处理回调的Code
	 */
	protected int nextRequestCode = 1000;

	/**
	 * 添加一个待处理回调。
	 *
	 * @param callback 回调接口，为null时只分配Code
	 * @return 分配的请求Code
	 */
	protected int addPendingCallback(Object callback) {
		synchronized (CmActivity.class) {
			int requestCode = nextRequestCode++;
			// Codes run from 1000 to 9999. After 9999 is handed out, the counter resets to 1000,
			// so the range is reused in rotation. A callback still pending under a reused code is
			// replaced by put.
			if (requestCode >= 9999) nextRequestCode = 1000;

			// A null callback still uses up a code but registers nothing, so its result finds no
			// entry and is ignored.
			if (callback != null) {
				// The map is created lazily on the first registration.
				if (pendingCallbacks == null)
					pendingCallbacks = new HashMap<>();

				pendingCallbacks.put(requestCode, callback);
			}

			return requestCode;
		}
	}

	/**
	 * 根据Code获取待处理的回调接口，并返回回调接口对象。
	 *
	 * @param requestCode 请求Code
	 * @return 对应的回调接口；没有时返回null
	 */
	protected Object takePendingCallback(int requestCode) {
		synchronized (CmActivity.class) {
			Object callback = null;
			if (pendingCallbacks != null) {
				callback = pendingCallbacks.get(requestCode);
				// Removal happens only on a hit; an unknown or already-used code leaves the map as
				// it was.
				if (callback != null) {
					pendingCallbacks.remove(requestCode);
					// Drops the empty map back to null, the same state addPendingCallback
					// recreates on demand.
					if (pendingCallbacks.isEmpty())
						pendingCallbacks = null;
				}
			}
			return callback;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Handler的数据定义
	 */
	protected Handler handlers[] = null;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 判断当前Activity是否可以返回
	 *
	 * @return 默认返回false。
	 */
	public boolean isBackEnabled() {
		// Subclasses override this to allow going back; the base class reports false.
		return false;
	}


	/**
	 * 请求操作系统的权限。
	 *
	 * @param permissions 权限List
	 * @param callback    回调函数
	 */
	public void requestPermissionsWithCallback(String[] permissions, PermissionResultCallback callback) {
		// The code and callback are registered before requestPermissions is called, so the entry
		// exists before any result can come back.
		requestPermissions(permissions, addPendingCallback(callback));
	}

	/**
	 * 发起一个系统的Activity。
	 *
	 * @param aIntent   Activity的Intent
	 * @param callback  Activity回调函数
	 */
	public void startActivityWithCallback(Intent aIntent, ActivityResultCallback callback) {
		// Same ordering as the permission request: the callback is registered first, then its code
		// is passed as the request code.
		startActivityForResult(aIntent, addPendingCallback(callback));

	}

	/**
	 * 系统Activity处理完成后的异步返回消息。
	 *
	 * @param requestCode 请求Code
	 * @param resultCode  操作代码
	 * @param intent      返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (log.isVerboseEnabled()) {
			log.verboseFormat("", "%s.onActivityResult(%d, %d, ..)", this.getClass().getSimpleName(), requestCode, resultCode);
		}

		super.onActivityResult(requestCode, resultCode, intent);
		// 找到请求Code对应的回调处理函数，并移除
		Object callback = takePendingCallback(requestCode);
		// instanceof is false for null, so codes with no registered callback fall through
		// silently.
		if (callback instanceof ActivityResultCallback) {
			ActivityResultCallback aCallback = (ActivityResultCallback) callback;
			aCallback.onActivityResultReceived(requestCode, resultCode, intent);
		}
	}

	/**
	 * 权限请求完成后的异步返回消息。
	 *
	 * @param requestCode  请求Code
	 * @param permissions  返回权限数组
	 * @param grantResults 授权结果数据
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Logs only the first permission and the first grant result, appending " .." when more
		// follow. For example, two permissions log as "p .." rather than both names.
		if (log.isVerboseEnabled() && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
			log.verboseFormat("", "%s.onRequestPermissionsResult(%d, %s, %s)", this.getClass().getSimpleName(), requestCode, permissions[0] + (permissions.length > 1 ? " .." : ""), grantResults[0] + (grantResults.length > 1 ? " .." : ""));
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 找到请求Code对应的回调处理函数，并移除
		Object callback = takePendingCallback(requestCode);
		// Only a PermissionResultCallback is invoked; any other stored object has already been
		// removed by takePendingCallback.
		if (callback instanceof PermissionResultCallback) {
			PermissionResultCallback aCallback = (PermissionResultCallback) callback;
			aCallback.onPermissionsResultReceived(requestCode, permissions, grantResults);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}

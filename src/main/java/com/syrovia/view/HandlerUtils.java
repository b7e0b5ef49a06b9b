/*
 * Static helpers for Android Handlers: run a Runnable while printing instead of propagating any
 * Throwable, create a Handler on the calling thread's Looper or else the main Looper, create one
 * on the main Looper, or get a single lazily created main-thread Handler.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程Handler创建与使用工具
 *
 */
public abstract class HandlerUtils {

	protected static Handler mainHandler;

	/**
	 * 安全运行，捕获并打印异常
	 */
	public static void runSafely(Runnable runnable) {
		try {
			if (runnable != null) {
				runnable.run();
			}
		} catch (Throwable exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * 新建线程Handler
	 */
	public static synchronized Handler newHandler(Handler.Callback callback) {
		// A thread without a prepared Looper gets a main-thread Handler instead, so its callbacks
		// run on the UI thread.
		Looper looper = Looper.myLooper();
		if (looper == null) {
			looper = Looper.getMainLooper();
		}
		return new Handler(looper, callback);
	}

	/**
	 * 新建主线程Handler
	 */
	public static synchronized Handler newMainHandler(Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback);
	}

	/**
	 * 获取主线程Handler
	 */
	public static synchronized Handler getMainHandler() {
		// Created on first use; synchronization makes concurrent first callers share one instance.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}


}

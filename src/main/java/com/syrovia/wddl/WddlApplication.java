/*
 * Process start-up: after the base setup in super.onCreate, it registers the global manager as
 * activity initializer and prepares the scan decoder.
 */
package com.syrovia.wddl;

import com.syrovia.common.DzApplication;
import com.syrovia.wddl.manager.GlobalManager;

import app.scan.ScanController;

/**
 * 应用程序：第一个界面启动后初始化全局管理器，并选定扫码的实现。
 */
public class WddlApplication extends DzApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        setActivityInitializer(GlobalManager.sGlobalManager);
        ScanController.initDecoder();
    }
}

/*
 * Start-up screen that runs first-launch setup and then moves on to MainActivity. onCreate
 * registers a start-up event handler before the base class setup, closes a duplicate launch, and
 * decides whether this is a first start, either brand new or after the stored version string
 * changed. On a first start it marks the install as fresh. onSplashFinished then, for a fresh
 * install, unpacks the bundled fonts, settings, data and templates from the assets, copies files
 * from an older app folder on external storage and initialises the managers. Finally it loads the
 * online label list for the default cloud id and opens MainActivity once the label event with code
 * 10 arrives.
 */
package com.syrovia.wddl.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.label.AppPaths;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.AssetFileUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.FileUtils;
import com.syrovia.view.DzSplashActivity;
import com.syrovia.view.ResourceUtils;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.ExcelManager;
import com.syrovia.wddl.manager.GlobalManager;
import com.syrovia.wddl.manager.PrintedManager;

public class SplashActivity extends DzSplashActivity {
    public SplashActivity() {
        super(new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                },
                new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.WAKE_LOCK,
                });
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    boolean firstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is registered before super.onCreate, so it is in place before the base
        // class's own setup runs.
        com.syrovia.common.DzApplication.startupEvents.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // In the normal phase it asks for permissions, then removes all start-up handlers
                // so this runs once.
                if (msg.what == DzApplication.phaseNormal) {
                    requestPermissions2();
                    com.syrovia.common.DzApplication.startupEvents.clearHandlers();
                } else if (msg.what == DzApplication.phaseFirstStart) {
                    // In the first-start phase the app exits instead.
                    DzApplication.exitApp();
                }
            }
        });

        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //保证只在一个界面打开的代码
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        TextView copyrightTV = findViewById(R.id.copyright);
        copyrightTV.setText(ResourceUtils.getFormattedString(R.string.splash_copyright, DzTime.formatNow(DzTime.TimeFormat.Year)));
        // The stored flag defaults to true, so a missing preference counts as a first start.
        firstStart = (boolean) com.syrovia.common.DzApplication.preferences.get(ResourceUtils.getString(R.string.IS_FIRST_START), true);
        String versionStr = (String) com.syrovia.common.DzApplication.preferences.get(ResourceUtils.getString(R.string.IS_UPDATE_VERSION), "");
        // A missing or different stored version string also counts as a first start, so installing
        // a new version reruns the setup.
        if (TextUtils.isEmpty(versionStr) || !versionStr.equals(ResourceUtils.getString(R.string.version_chinese))) {
            firstStart = true;
        }
        if (firstStart) {
            // A null version string is stored as an empty string.
            com.syrovia.common.DzApplication.preferences.put(ResourceUtils.getString(R.string.IS_UPDATE_VERSION),
                    ResourceUtils.getString(R.string.version_chinese) != null ? ResourceUtils.getString(R.string.version_chinese) : "");
            com.syrovia.common.DzApplication.preferences.put(ResourceUtils.getString(R.string.IS_FIRST_START), false);
            // Setting IS_FIRST_INSTALL to true makes onSplashFinished unpack the bundled assets.
            com.syrovia.common.DzApplication.preferences.put(ResourceUtils.getString(R.string.IS_FIRST_INSTALL), true);
        }
    }

    @Override
    protected int getSuccessDelay() {
        return 500;
    }

    @Override
    protected void showPermissionDeniedDialog(int message) {
        // The message id is ignored, and the splash simply closes when a permission is denied.
        finish();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onSplashFinished(int key) {
        // Defaults to true, so the unpacking also runs when the flag was never stored.
        boolean isFirst = (boolean) com.syrovia.common.DzApplication.preferences.get(ResourceUtils.getString(R.string.IS_FIRST_INSTALL), true);
        if (isFirst) {
            String dataPath = AppPaths.fontDir;
            DzFileUtils.make(dataPath);
            String fontPath = dataPath + "Font.zip";
            // The archive is unzipped, with GBK as the name encoding, and then deleted only if it
            // was copied out of the assets. If the copy fails, nothing is unpacked.
            if(AssetFileUtils.getClonedFile(this, "Font.zip", fontPath) != null) {
                DzFileUtils.unzipFileWithPassword(fontPath, dataPath, "GBK");
                DzFileUtils.deletePath(fontPath);
            }

            dataPath = AppPaths.historyDir;
            DzFileUtils.make(dataPath);
            // The settings file is copied as it is, with no unzip step.
            AssetFileUtils.getClonedFile(this, "GlobalSetting.bin", dataPath + "GlobalSetting.bin");

            dataPath = AppPaths.dataDir;
            DzFileUtils.make(dataPath);
            String dataZipPath = dataPath + "Data.zip";
            if (AssetFileUtils.getClonedFile(this, "Data.zip", dataZipPath) != null) {
                DzFileUtils.unzipFileWithPassword(dataZipPath, dataPath, "GBK");
                DzFileUtils.deletePath(dataZipPath);
            }

            dataPath = AppPaths.onlineDir;
            DzFileUtils.make(dataPath);
            String defaultCloudId = ResourceUtils.getString(R.string.login_defaultCloudId);
            dataPath = DzFileUtils.addTrailingSeparator(dataPath) + defaultCloudId;
            DzFileUtils.make(dataPath);
            // The template archive is copied to a path named "Template", without a .zip extension.
            // It is unpacked into the default cloud id folder and then removed.
            String templatePath = DzFileUtils.addTrailingSeparator(dataPath) + "Template";
            if (AssetFileUtils.getClonedFile(this, "Template.zip",
                    templatePath) != null) {
                DzFileUtils.unzipFileWithPassword(templatePath, dataPath, "GBK");
                DzFileUtils.deletePath(templatePath);
            }

            // The flag is cleared here, so the asset unpacking runs only once per fresh install.
            DzApplication.preferences.put(ResourceUtils.getString(R.string.IS_FIRST_INSTALL), false);
            //从旧版本的应用目录导入字体和数据
            String phoneAppDir = DzFileUtils.addTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()) + ResourceUtils.getString(R.string.app_name);
            // The Data, History and Remote folders are copied into the new locations only when the
            // old app folder exists on external storage.
            if (FileUtils.exists(phoneAppDir)) {
                FileUtils.copyDir(DzFileUtils.addTrailingSeparator(phoneAppDir) + "Data", AppPaths.dataDir, false);
                FileUtils.copyDir(DzFileUtils.addTrailingSeparator(phoneAppDir) + "History", AppPaths.historyDir, false);
                FileUtils.copyDir(DzFileUtils.addTrailingSeparator(phoneAppDir) + "Remote", AppPaths.onlineDir, false);
            }
            // The managers are initialised after the files are in place, so they load the unpacked
            // data.
            GlobalManager.load();
            FontManager.init(this);
            PrintedManager.init(this);
            ExcelManager.init(this);
        }

        LabelsManager.loadOnlineLabelInfos(ResourceUtils.getString(R.string.login_defaultCloudId));
        LabelsManager sOnlineLabels = LabelsManager.sOnlineLabels;
        // Existing handlers are cleared first, so repeated calls leave a single handler and start
        // MainActivity only once.
        sOnlineLabels.piLabelChanged.clearHandlers();
        sOnlineLabels.piLabelChanged.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Any other message code is ignored, and the splash stays until code 10 arrives.
                if (msg.what == 10) {
                    final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            }
        });
    }
}

/*
 * Robolectric helpers that put the app into its after-first-start state and feed tests with asset
 * files. afterFirstStart grants permissions, adds external storage, wipes and recreates the app
 * folders, clears online-label handlers and marks the first start done, so tests call it before
 * touching those folders. await and settle advance the main looper in 50 ms steps while sleeping,
 * so work posted from background threads gets to run.
 */
package com.syrovia.wddl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.zip.ZipInputStream;

import app.label.AppPaths;

/** The app as a user has it after the first start: agreement accepted, permissions granted. */
public class TestApp {

    public static Application afterFirstStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Adds an external storage directory to the shadow environment before the folders are
        // deleted and recreated.
        ShadowEnvironment.addExternalDir("sdcard");
        // Tests share one sandbox, and with it the app's folders: each test starts from empty ones.
        delete(new File(AppPaths.rootPath));
        // Handlers left on the shared online-label event by an earlier test would otherwise fire
        // in this one.
        LabelsManager.sOnlineLabels.piLabelChanged.clearHandlers();
        // The folders the first start makes.
        for (String dir : new String[]{AppPaths.fontDir, AppPaths.historyDir, AppPaths.dataDir, AppPaths.onlineDir}) new File(dir).mkdirs();
        DzApplication.preferences.put(app.getString(R.string.isFirstStart), false);
        return app;
    }

    /**
     * Depth first: children go before their folder, since a non-empty folder cannot be deleted; a
     * missing file gives null children and a delete that does nothing.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** Unpacks the bundled asset zip into the folder, as the first start does. */
    public static void unpackAsset(String asset, String dir) throws Exception {
        new File(dir).mkdirs();
        try (ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getAssets().open(asset))) {
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Each entry is copied into dir under its entry name; REPLACE_EXISTING overwrites
                // files left by earlier tests.
                Files.copy(zip, new File(dir, e.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    public static void copyAsset(String asset, String dir) throws Exception {
        new File(dir).mkdirs();
        // The copy keeps the asset's name as the file name inside dir.
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open(asset), new File(dir, asset).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static File sampleData() throws Exception {
        unpackAsset("Data.zip", AppPaths.dataDir);
        return new File(AppPaths.dataDir, "Sample.xls");
    }

    /** Runs the main looper until the condition holds or ten seconds have passed. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit; it returns silently on timeout, so
        // callers must check the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) settle(50);
    }

    /** Runs the main looper while background threads finish their work. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}

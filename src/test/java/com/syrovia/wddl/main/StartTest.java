/*
 * Robolectric tests of the app's start. The first-start test builds whatever activity the launcher
 * intent names, accepts the agreement dialog, waits until the main screen is started, and checks
 * that the data list shows the one unpacked sample file. The later-start test sets the preferences
 * a first start leaves and deletes the sample, then checks that the splash still moves on to the
 * main screen without unpacking again. `awaitStarted` runs the main looper until the given
 * activity starts another, or gives up.
 */
package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovia.common.DzApplication;
import com.syrovia.wddl.R;

import app.label.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAgreesUnpacksAndShowsTheDataFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted up front so that the start is not held up by asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch activity is taken from the package manager, so the test follows whatever the
        // manifest marks as the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_content)).getText().toString()
                .endsWith("user agreement and the privacy policy before you use the app."));
        // Agreeing lets the splash go on to unpacking and then to the main screen.
        agreement.findViewById(R.id.tv_agree).performClick();
        Intent next = awaitStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.listView);
        // After the first start, the data list holds exactly one file, the unpacked sample.
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.listitem_name);
        assertEquals("Sample.xls", name.getText().toString());

    }

    @Test
    public void laterStartDoesNotUnpackAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        // What the first start left behind: the agreement accepted and the assets unpacked.
        DzApplication.preferences.put(app.getString(R.string.isFirstStart), false);
        DzApplication.preferences.put(app.getString(R.string.IS_FIRST_START), false);
        DzApplication.preferences.put(app.getString(R.string.IS_UPDATE_VERSION), app.getString(R.string.version_chinese));
        DzApplication.preferences.put(app.getString(R.string.IS_FIRST_INSTALL), false);
        File unpacked = new File(AppPaths.dataDir, "Sample.xls");
        // With the file removed, its reappearance would show that unpacking ran again.
        unpacked.delete();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertFalse(unpacked.exists());
    }

    /** The splash waits for background loading and the sync, so the main looper is run until it moves on. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Up to 100 rounds, each moving the main looper clock on by 600 ms and then sleeping 50 ms
        // so background threads can post; null if nothing was started.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }
}

package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.manager.GlobalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import app.label.AppPaths;
import server.CloudServer;

/** Runs against the stand-in cloud server, started on the address the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    CloudServer server;
    File serverData;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        serverData = Files.createTempDirectory("cloud").toFile();
        Path source = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = serverData.toPath().resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.copy(new File(serverData, "fonts/Server Sans.ttf").toPath(), new File(serverData, "fonts/Check Sans.ttf").toPath());
        server = new CloudServer(serverData, 3643);
        TestApp.afterFirstStart();
        TestApp.copyAsset("GlobalSetting.bin", AppPaths.historyDir);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle(300);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    TemplateActivity sync(String account) throws Exception {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, new Intent().putExtra("templateMode", 1)).setup().get();
        templates.searchView.getEtSearch().setText(account);
        templates.syncButton.performClick();
        return templates;
    }

    @Test
    public void syncingAKnownAccountDownloadsItsTemplatesAndListsThem() throws Exception {
        TemplateActivity templates = sync("shop01");
        File shelf = new File(AppPaths.onlineDir + "20001/Shelf.wdfx");
        TestApp.await(() -> shelf.exists() && templates.labels.size() == 1 && templates.labels.get(0).labelName.equals("Shelf"));

        // The saved template reads back as the server sent it.
        LabelControl saved = LabelControl.loadLabel(shelf.getPath(), new LabelViewParams(false));
        assertEquals("Shelf", saved.getLabelName());
        assertEquals(60, saved.getLabelWidth(), 0.01);
        assertEquals(40, saved.getLabelHeight(), 0.01);
        String content = new String(Files.readAllBytes(shelf.toPath()), "UTF-8");
        assertTrue(content.contains("Server Sans") && content.contains("UserName") && content.contains("UserNumber"));
        TextView name = templates.templateAdapter.getView(0, null, templates.templateList).findViewById(R.id.item_label_name);
        assertEquals("Shelf (60mm x 40mm)", name.getText().toString());
        assertTrue(new String(Files.readAllBytes(new File(AppPaths.historyDir, "GlobalSetting.bin").toPath()), "UTF-8").contains("shop01"));
    }

    @Test
    public void anUnknownAccountIsRefused() throws Exception {
        sync("nobody");
        String refused = RuntimeEnvironment.getApplication().getString(R.string.DzDataController_api_error_wrong_password);
        TestApp.await(() -> ShadowToast.showedToast(refused));
        assertTrue(ShadowToast.showedToast(refused));
    }

    MenuItem2 settingsRow(DzListViewActivity settings, int name) {
        ListView rows = settings.findViewById(R.id.lv_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof MenuItem2 && settings.getString(name).equals(((MenuItem2) item).itemName)) return (MenuItem2) item;
        }
        return null;
    }

    DzListViewActivity openSettings() throws Exception {
        SettingsPage.open(main, null);
        DzListViewActivity settings = Robolectric.buildActivity(DzListViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle(100);
        return settings;
    }

    @Test
    public void checkFontsDownloadsAndUnpacksAFontATemplateNames() throws Exception {
        // A template of the default folder names a font that the server has and the app lacks.
        String shelf = new String(Files.readAllBytes(new File(serverData, "templates/20001/Shelf.wdfx").toPath()), "UTF-8");
        new File(AppPaths.onlineDir + "10001").mkdirs();
        Files.write(new File(AppPaths.onlineDir + "10001/Check.wdfx").toPath(), shelf.replace("Server Sans", "Check Sans").getBytes("UTF-8"));

        settingsRow(openSettings(), R.string.setting_checkFont).onClick(null);
        File font = new File(AppPaths.fontDir, "Check Sans.ttf");
        TestApp.await(font::exists);
        assertTrue(font.exists());
    }

    @Test
    public void anUpdateCheckOffersANewerVersionAndHandsItToTheInstaller() throws Exception {
        DzListViewActivity settings = openSettings();
        settingsRow(settings, R.string.setting_check_update).onClick(null);
        TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syrovia.wddl.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void anUpdateCheckAgainstTheSameVersionSaysItIsTheLatest() throws Exception {
        Files.write(new File(serverData, "update/WDDL_V.html").toPath(), "{\"versionCode\": 1, \"versionName\": \"1.0\"}".getBytes("UTF-8"));
        settingsRow(openSettings(), R.string.setting_check_update).onClick(null);
        TestApp.settle(1000);

        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dzview_msg_no_update), message.getText().toString());
    }
}

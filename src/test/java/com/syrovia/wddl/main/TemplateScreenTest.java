package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrovia.common.DzTime;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.wddl.R;
import com.syrovia.wddl.TestApp;
import com.syrovia.wddl.manager.ExcelManager;
import com.syrovia.wddl.manager.GlobalManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import app.label.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreenTest {

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        TestApp.unpackAsset("Template.zip", AppPaths.onlineDir + "10001");
        TestApp.copyAsset("GlobalSetting.bin", AppPaths.historyDir);
        GlobalManager.load();
    }

    @Test
    public void showModeListsTheFolderTemplatesWithSize() throws Exception {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra("templateMode", 1)).setup().get();
        TestApp.settle(1500);

        assertEquals(1, templates.templateAdapter.getCount());
        View row = templates.templateAdapter.getView(0, null, templates.templateList);
        assertEquals("Sample (50mm x 30mm)", ((TextView) row.findViewById(R.id.item_label_name)).getText().toString());
    }

    @Test
    public void chooseModePreviewsRowOneMaskedAndTheTapReachesTheDataScreen() throws Exception {
        File sample = TestApp.sampleData();
        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra("templateMode", 3)).setup().get();
        TestApp.settle(1500);

        View row = templates.templateAdapter.getView(0, null, templates.templateList);
        LabelControl label = ((LabelView) row.findViewById(R.id.label_view_editor)).getLabelControl();
        assertEquals("Zh*****ei", label.getCellValue(-1, "UserName"));
        assertEquals("100200301", label.getCellValue(-1, "UserNumber"));

        row.performClick();
        assertTrue(templates.isFinishing());
        assertTrue(new String(Files.readAllBytes(new File(AppPaths.historyDir, "GlobalSetting.bin").toPath()), "UTF-8").contains("Sample.wdfx"));
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        assertEquals("Template: Sample", ((TextView) excel.findViewById(R.id.template)).getText().toString());
    }
}

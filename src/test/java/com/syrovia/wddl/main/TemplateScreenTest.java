/*
 * Robolectric tests drive TemplateActivity in two modes against an unpacked template folder and a
 * saved global setting, with native graphics so that drawing gives real pixels. setUp prepares the
 * app state before each test. Show mode (templateMode 1) checks the row count, the fourth row's
 * name and that the first preview is drawn out to its left edge. Choose mode (templateMode 3) runs
 * with a spreadsheet already chosen. It checks the masked cell values and the barcode's drawn box,
 * then taps the row and checks that the choice reaches GlobalSetting.bin and the data screen.
 */
package com.syrovia.wddl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import app.label.AppPaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateScreenTest {

    @Before
    public void setUp() throws Exception {
        TestApp.afterFirstStart();
        TestApp.unpackAsset("Template.zip", AppPaths.onlineDir + "10001");
        TestApp.copyAsset("GlobalSetting.bin", AppPaths.historyDir);
        // Loading runs last, so it reads the GlobalSetting.bin copied just above.
        GlobalManager.load();
    }

    @Test
    public void showModeListsTheFolderTemplatesWithSize() throws Exception {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra("templateMode", 1)).setup().get();
        TestApp.settle(1500);

        // The meter-box screens' three templates, then Sample, by name.
        assertEquals(4, templates.templateAdapter.getCount());
        // Index 3 is the fourth row, which the comment above puts after the three meter-box
        // templates.
        View row = templates.templateAdapter.getView(3, null, templates.templateList);
        assertEquals("Sample (50mm x 30mm)", ((TextView) row.findViewById(R.id.item_label_name)).getText().toString());
        // The first preview fills its row: the label's white reaches the view's left edge.
        View preview = templates.templateList.getChildAt(0).findViewById(R.id.label_view_editor);
        Bitmap drawn = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(drawn));
        // Column 1 at mid height is one pixel in from the left edge, so white there means the
        // label is drawn out to that edge.
        assertEquals(Color.WHITE, drawn.getPixel(1, drawn.getHeight() / 2));
    }

    @Test
    public void chooseModePreviewsRowOneMaskedAndTheTapReachesTheDataScreen() throws Exception {
        File sample = TestApp.sampleData();
        // The chosen spreadsheet is keyed by the sample file's name followed by its last-modified
        // date as DzTime formats it, and it is set before the screen is built.
        ExcelManager.mChooseExcel = sample.getName() + DzTime.formatDate(new Date(sample.lastModified()));
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra("templateMode", 3)).setup().get();
        TestApp.settle(1500);

        View row = templates.templateAdapter.getView(3, null, templates.templateList);
        LabelControl label = ((LabelView) row.findViewById(R.id.label_view_editor)).getLabelControl();
        assertEquals("Zh*****ei", label.getCellValue(-1, "UserName"));
        assertEquals("100200301", label.getCellValue(-1, "UserNumber"));
        // The barcode field (x 2 mm, y 12 mm, 46 mm x 14 mm on the 50 mm x 30 mm label) is drawn in its own box.
        Bitmap drawn = label.renderBitmap(true);
        // Pixels per millimetre come from the 50 mm label width: a 400-pixel-wide bitmap gives 8,
        // so the scan below starts at row 88.
        float mm = drawn.getWidth() / 50f;
        int left = drawn.getWidth(), right = -1, bottom = -1;
        // Scanning starts 1 mm above the barcode field's 12 mm top and runs to the bottom,
        // counting opaque (alpha over 128) dark (red under 128) pixels.
        for (int y = (int) (11 * mm); y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.alpha(pixel) > 128 && Color.red(pixel) < 128) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    // Rows only increase, so bottom ends as the last row holding a dark pixel.
                    bottom = y;
                }
            }
        }
        // The box must start at or right of 2 mm, span more than 40 of its 46 mm, and end before
        // 26.5 mm, just past the field's 26 mm bottom. At 8 px/mm that is left ≥ 16, a width over
        // 320 and bottom < 212.
        assertTrue(left >= 2 * mm && right - left > 40 * mm && bottom < 26.5 * mm);

        row.performClick();
        assertTrue(templates.isFinishing());
        // The settings file is read as UTF-8 text, and the tapped template's file name must appear
        // in it once the tap is handled.
        assertTrue(new String(Files.readAllBytes(new File(AppPaths.historyDir, "GlobalSetting.bin").toPath()), "UTF-8").contains("Sample.wdfx"));
        // A fresh data screen built after the tap has to pick up the saved choice by itself.
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        assertEquals("Template: Sample", ((TextView) excel.findViewById(R.id.template)).getText().toString());
    }
}

/*
 * List screen for entering data into a label's named controls and printing the label. start opens
 * the list activity and stores the chosen label's info and name in static fields. onCreate calls
 * initMenu, which sets the title and a print option and adds a first row for the label.
 * refreshItems turns each control group into an input row and feeds its value into the label, and
 * print2 gathers the print settings into a Bundle and runs one print task.
 */
package com.syrovia.wddl.main;

import android.content.Context;
import android.os.Bundle;

import base.app.view.menu.LabelItem;

import com.syrovia.common.DzArrays;
import com.syrovia.common.TextHelper;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.CopyParam;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.printer.PrinterController;
import com.syrovia.printer.PrinterData;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.ListViewHandler;
import com.syrovia.view.ResourceHelper;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.menu.ItemFooter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.LabelsManager;

import java.util.List;
import java.util.Map;

public class InputActivity extends ListViewHandler {

    /**
     * These are static, so they are shared by every instance. start assigns them, and initMenu
     * reads them.
     */
    private static String labelName;
    private static LabelsManager.LabelInfo labelInfo;

    LabelView labelView;
    Map<String, BaseControl.ControlGroup> controlsByName;

    private ItemsBuilder itemsBuilder;
    AlertView alertView;

    /**
     * Returns at once if there are no control groups. For each name, the first control's content
     * becomes both the label data under that name and the value shown in the input row. A barcode
     * with empty content uses BarcodeControl.DEFAULT_CONTENT instead. Rows are appended to the
     * builder made by initMenu, followed by a footer, and the list is then replaced.
     */
    final void refreshItems() {
        if (DzArrays.isNullOrEmptyMap(controlsByName)) return;
        String controlValue = "";
        for (String controlName : controlsByName.keySet()) {
            BaseControl.ControlGroup controlInfo = controlsByName.get(controlName);
            if (controlInfo != null) {
                List<BaseControl> controls = controlInfo.controls;
                if (!DzArrays.isNullOrEmptyCollection(controls)) {
                    BaseControl control = controls.get(0);
                    controlValue = String.valueOf(control.getValue(ContentControl.CONTENT));
                    if (control instanceof BarcodeControl && TextHelper.isEmpty((CharSequence) controlValue)) {
                        controlValue = BarcodeControl.DEFAULT_CONTENT;
                    }
                    labelView.getLabelControl().putData(controlName, controlValue);
                }
            }
            // One input row is added for each control name.
            itemsBuilder.add(new DataInputItem(this, controlName, controlValue, controlName));
        }
        itemsBuilder.add(new ItemFooter());
        setItems(itemsBuilder);
    }

    /**
     * Prints the current label once.
     */
    final void print2() {
        Bundle printOptions = new Bundle();
        LabelControl label = labelView.getLabelControl();

        // A copy made with CopyParam(false) supplies the density, speed and offsets. These are
        // written back onto the live label before its settings are read.
        LabelControl control = LabelControl.copy(label, new CopyParam(false));
        label.setPrintDensity(control.getPrintDensity());
        label.setPrintSpeed(control.getPrintSpeed());
        label.setHorizontalOffset(control.getHorizontalOffset());
        label.setVerticalOffset(control.getVerticalOffset());

        PrinterData.PrinterParam printer = PrinterController.getInstance().getPrinterParam();
        // Density and speed are sent only when the current printer reports a positive maximum for
        // them; otherwise those keys are left out.
        if (printer.maxDensity > 0) printOptions.putInt("PRINT_DENSITY", label.getPrintDensity());
        if (printer.maxSpeed > 0) printOptions.putInt("PRINT_SPEED", label.getPrintSpeed());
        printOptions.putInt("PRINT_DIRECTION", label.getPrintDirection().value());
        printOptions.putInt("GAP_TYPE", label.getGapType().value());
        printOptions.putBoolean("ANTI_COLOR", label.isAntiColor());
        // Offsets and gap length are multiplied by 100 and rounded to integers, so 1.25 becomes
        // 125.
        printOptions.putInt("HORIZONTAL_OFFSET_01MM", Math.round(label.getHorizontalOffset() * 100));
        printOptions.putInt("VERTICAL_OFFSET_01MM", Math.round(label.getVerticalOffset() * 100));
        printOptions.putInt("GAP_LENGTH_01MM", Math.round(label.getGapLength() * 100));

        // If checkContent(true) returns false, the print task is told to ignore unused area.
        boolean ignoreUnusedArea = !label.checkContent(true);
        new LabelPrintTask(this, listActivity, ignoreUnusedArea, label).print(1, 1, true, printOptions);
    }

    private void initMenu() {
        listActivity.setTitle(ResourceHelper.getString(R.string.Data_title));
        listActivity.setOption(ResourceHelper.getString(R.string.Data_print), new PrintOptionListener(this));
        // Without label info, no builder or label row is created.
        if (labelInfo != null) {
            itemsBuilder = new ItemsBuilder();
            itemsBuilder.add(new LabelItem(labelInfo, labelName, 8, new LabelItemListener(this)));
            setItems(itemsBuilder);
        }
    }

    @Override
    public void onCreate(DzActivity owner, Bundle savedInstanceState) {
        super.onCreate(owner, savedInstanceState);
        initMenu();
    }

    /**
     * The handler is created and the list activity is started before the static label fields are
     * assigned.
     */
    static void start(Context context, LabelsManager.LabelInfo labelInfo, String labelName, DzActivity.ActivityListener extraInfo) {
        DzListViewActivity.start(context, new InputActivity(extraInfo));
        InputActivity.labelInfo = labelInfo;
        InputActivity.labelName = labelName;
    }

    /**
     * The constructor is private, so instances come only from start.
     */
    private InputActivity(DzActivity.ActivityListener extraInfo) {
        super(extraInfo);
    }
}

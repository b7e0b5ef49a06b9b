/*
 * Shows one label template with an editable entry for each label property, and prints it. open
 * stores the label and path in static fields, and initMenu reads them when the page is created and
 * adds the label preview. Once the preview's view is bound, fillControlItems lists each property,
 * masking sensitive columns and showing a hint for empty barcodes. Editing an entry writes the
 * value into the label and redraws it. printLabel copies print settings into an options bundle and
 * drives a PrintStateMonitor that renders each page and records printed pages with PrintManager.
 */
package com.syrovia.wddl.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.print.PrintManager;
import com.syrovia.common.DzArrays;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.ViewUtils;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzItemListActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.PrintStateMonitor;
import com.syrovia.view.PrinterActivity;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.menu.DividerItem;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.wddl.R;

import com.syrovia.view.alertView.view.OnItemClickListener;
import label.list.LabelItemView;
import settings.SensitiveColumns;

import java.util.List;
import java.util.Map;

// 标签打印设置
public class LabelPreviewPage extends DzItemListActivity {
    /**
     * These fields are static so that open can hand them to the instance it starts; they hold the
     * label opened last.
     */
    private static LabelsManager.LabelInfo labelInfo;
    private static String templatePath;
    private LabelView labelView;
    /**
     * The label's property map, keyed by column name; it is filled only on the first view binding.
     */
    private Map<String, BaseControl.ControlGroup> controlMap;
    /**
     * The preview item is added first, so the property entries are appended after it.
     */
    private ItemsBuilder itemsBuilder;

    private LabelPreviewPage(DzActivity.ActivityCallback callback) {
        super(callback);
    }

    /**
     * Needs labelView and itemsBuilder, which initMenu's binding callback sets; it does nothing
     * when the map is empty.
     */
    private void fillControlItems() {
        if (!DzArrays.isNullOrEmptyMap(controlMap)) {
            String value = "";
            for (String key : controlMap.keySet()) {
                BaseControl.ControlGroup group = controlMap.get(key);
                if (group != null) {
                    List<BaseControl> controls = group.controls;
                    if (!DzArrays.isNullOrEmptyCollection(controls)) {
                        // Only the first control of each group supplies the value that is shown.
                        BaseControl baseControl = controls.get(0);
                        value = String.valueOf(baseControl.getRawValue(ContentControl.contentProperty));
                        if (baseControl instanceof BarcodeControl) {
                            if (StringUtils.isEmpty(value)) {
                                value = BarcodeControl.emptyBarcodeHint;
                            }
                        }
                        if (SensitiveColumns.isSensitive(key)) {
                            value = StringUtils.maskString(value);
                        }
                        labelView.getLabelControl().putExtraValue(key, value);
                    }
                }
                final String finalValue = value;
                itemsBuilder.addItem(new MenuItem2(key, finalValue) {
                    @Override
                    public void onClick(View v) {
                        // The editor starts from the entry's stored value, not from the label's.
                        EditText etStringContent = new EditText(LabelPreviewPage.this.itemListActivity);
                        ViewUtils.setupEditText(etStringContent, key, String.valueOf(getValue()), false);
                        AlertView alertView = new AlertView(key, null, ResourceUtils.getString(R.string.operation_cancel),
                                ResourceUtils.getStringArray2(R.array.dialog_confirm), null, LabelPreviewPage.this.itemListActivity, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // -1 is the cancel button
                                if (position != -1) {
                                    String value = etStringContent.getText().toString();
                                    if (SensitiveColumns.isSensitive(key)) {
                                        value = StringUtils.maskString(value);
                                    }
                                    LabelControl labelControl = labelView.getLabelControl();
                                    labelControl.putExtraValue(key, value);
                                    labelView.invalidate();
                                    // The entry keeps the unmasked text, so reopening the editor
                                    // shows what was typed, while the label shows the masked form.
                                    setValue(etStringContent.getText().toString());
                                }
                            }
                        });
                        alertView.addExtView(etStringContent);
                        alertView.show(); //弹出警告框
                    }
                });
            }
            // A divider closes the list, then the whole builder, preview included, replaces the
            // page items.
            itemsBuilder.addItem(new DividerItem());
            setItems(itemsBuilder);
        }
    }

    /**
     * initMenu calls this only when a printer is connected, and the printer parameters are read
     * from BluetoothPrinter.
     */
    private void printLabel() {
        Bundle options = new Bundle();
        final LabelControl labelControl = labelView.getLabelControl();
        // A print-mode copy of the label supplies darkness, speed and offsets, which are copied
        // onto the displayed label before they are read into the options.
        LabelControl printControl = LabelControl.createLabel(labelControl, new LabelViewParams(false));
        labelControl.setPrintDarkness(printControl.getPrintDarkness()); // 打印浓度
        labelControl.setPrintSpeed(printControl.getPrintSpeed()); // 打印速度
        labelControl.setHorizontalOffset(printControl.getHorizontalOffset()); // 水平偏移
        labelControl.setVerticalOffset(printControl.getVerticalOffset()); // 垂直偏移
        ExtendedPrinter.PrinterParam param = BluetoothPrinter.getInstance().getParam();
        // Density and speed are sent only when the printer reports levels for them.
        if (param.darknessCount > 0) options.putInt("PRINT_DENSITY", labelControl.getPrintDarkness());
        if (param.speedCount > 0) options.putInt("PRINT_SPEED", labelControl.getPrintSpeed());
        options.putInt("PRINT_DIRECTION", labelControl.getPrintOrientation().value());
        options.putInt("GAP_TYPE", labelControl.getGapType().value());
        options.putBoolean("ANTI_COLOR", labelControl.isAntiColor());
        // Lengths are scaled by 100 and rounded; for example, an offset of 1.25 becomes 125.
        options.putInt("HORIZONTAL_OFFSET_01MM", Math.round(100 * labelControl.getHorizontalOffset()));
        options.putInt("VERTICAL_OFFSET_01MM", Math.round(100 * labelControl.getVerticalOffset()));
        options.putInt("GAP_LENGTH_01MM", Math.round(100 * labelControl.getGapLength()));

        // This is computed once. When the label reports no content, the cached bitmap is reused
        // for the same page and copies are recorded in one batch.
        final boolean noContent = !labelControl.hasContent(true);
        new PrintStateMonitor(itemListActivity) {
            // pageNo tracks the page the label currently shows; lastBitmapPage is the page
            // rendered last.
            int pageNo = 1;
            int lastBitmapPage = -1;

            @Override
            protected Bitmap getBitmap(int pageNumber) {
                // A fresh render is made when the page changes, nothing is cached or the label has
                // content. For example, with no content and page 2 requested twice, the second
                // call returns printBitmap once it holds an image.
                if (lastBitmapPage != pageNumber || printBitmap == null || !noContent) {
                    lastBitmapPage = pageNumber;
                    return labelControl.renderBitmap(true);
                } else {
                    return printBitmap;
                }
            }

            // canHandleKey takes a relative step: moving from page 1 to page 3 passes 2. Without page
            // info, pageNo stays unchanged.
            void toPageNo(int newPageNo) {
                if (labelControl.getPageInfo() != null) {
                    labelControl.canHandleKey(newPageNo - pageNo);
                    pageNo = newPageNo;
                }
            }

            // The preview is drawn at offset newPageNo - pageNo from the page shown. The thumbnail
            // is the printed bitmap, or a fresh render when none is given.
            void onPrinted(int newPageNo, Bitmap bitmap, int copyCount) {
                Bitmap preview = labelView.createBitmap(BaseControl.DrawResult.Preview, newPageNo - pageNo); // 创建预览图
                Bitmap thumbnail = null; // 创建缩略图
                if (bitmap != null) {
                    thumbnail = bitmap;
                } else {
                    thumbnail = getBitmap(newPageNo);
                }
                PrintManager.onPrinted(labelControl, preview, thumbnail, copyCount);
            }

            @Override
            protected void onProgress(IDzPrinter.PrintProgress printProgress, int pageNo, int copyNumber) {
                super.onProgress(printProgress, pageNo, copyNumber);
                switch (printProgress) {
                    case StartCopy:
                        // Moves the label to the page about to print, so the rendered bitmap
                        // matches it.
                        toPageNo(pageNo);
                        break;
                    case DataEnded:
                        if (noContent) {
                            // With 3 copies, the record is made when copyNumber is 2, since 2 + 1
                            // >= 3.
                            if (copyNumber + 1 >= printCopies) {
                                onPrinted(pageNo, printBitmap, printCopies); // 更新最后一张标签和其预览图，以及打印份数
                                printBitmap = null; // 下一张标签重新生成图像
                            }
                        } else {
                            onPrinted(pageNo, printBitmap, 1); // 更新最后一张标签和其预览图和缩略图
                            printBitmap = null; // 下一张标签重新生成图像
                        }
                        break;
                    case Success:
                        // After the last page succeeds, the label steps one page further.
                        if (isLastPage()) {
                            toPageNo(pageNo + 1);
                        }
                        break;
                    case Failed:
                        // A failure after some copies records how many copies were printed.
                        if (noContent && copyNumber > 0) {
                            onPrinted(pageNo, null, copyNumber); // 更新最后一张标签和其预览图和成功份数
                        }
                        break;
                }
            }
        }.print(1, 1, true, options);
    }

    /**
     * The page is started before the statics are set; initMenu reads them when the page is
     * created.
     */
    static void open(Context context, LabelsManager.LabelInfo info, String path, DzActivity.ActivityCallback callback) {
        DzListViewActivity.start(context, new LabelPreviewPage(callback));
        labelInfo = info;
        templatePath = path;
    }

    private void initMenu() {
        itemListActivity.setTitle(ResourceUtils.getString(R.string.Data_title));
        itemListActivity.setTitleOption(ResourceUtils.getString(R.string.Data_print), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connected printer, the printer screen opens instead of printing.
                if (DzPrinterManager.isNotConnected()) {
                    PrinterActivity.start(itemListActivity, null);
                    ToastUtils.showToast(R.string.msg_connect_printer_first);
                } else {
                    printLabel();
                }
            }
        });
        if (null != labelInfo) {
            itemsBuilder = new ItemsBuilder();
            // This binding callback updates labelView on every bind, but builds the property
            // entries only once, while controlMap is still empty.
            itemsBuilder.addItem(new LabelItemView(labelInfo, templatePath, 8, new LabelItemView.OnViewBoundListener() {
                @Override
                public void onViewBound(LabelItemView.LabelItemViewHolder holder) {
                    labelView = holder.labelView;
                    if (DzArrays.isNullOrEmptyMap(controlMap)) {
                        controlMap = labelView.getLabelControl().getPropertyMap();
                        fillControlItems();
                    }
                }
            }));
            setItems(itemsBuilder);
        }
    }

    @Override
    public void onPostCreate2(DzActivity activity, Bundle savedInstanceState) {
        super.onPostCreate2(activity, savedInstanceState);
        initMenu();
    }
}

/*
 * Shows the rows of a spreadsheet split into an unprinted tab and a printed tab, and lets the user
 * search, scan, select rows and print each selected row as a label through the chosen template.
 * Loading runs on a single background thread. The sheet is read, rows already recorded by
 * PrintedManager for this path form the printed list, the rest are filtered and searched, and the
 * selection is trimmed; the main thread then refreshes the tab counts. In every list the first row
 * is the header, so counts subtract one and data rows start at index 1. Printing fills the
 * template from the selected rows page by page and records each successful row in PrintedManager
 * before reloading.
 */
package com.syrovia.wddl.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.print.PrintManager;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzConfig;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.ActivityDialogHelper;
import com.syrovia.common.DzFileUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.excel.DzExcel;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.DzActivity;
import com.syrovia.view.EnhanceTabLayout;
import com.syrovia.view.PrinterActivity;
import com.syrovia.view.PrintStateMonitor;
import com.syrovia.view.ScrollablePanel;
import com.syrovia.view.SearchView;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ios.IOSImageView;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.SoftInputUtils;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.ExcelManager;
import com.syrovia.wddl.manager.GlobalManager;
import com.syrovia.wddl.manager.PrintedManager;
import com.google.android.material.tabs.TabLayout;

import app.label.AppPaths;
import app.scan.ScanController;
import label.list.LabelTableAdapter;
import template.TemplateHelper;
import settings.TemplateSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExcelActivity extends DzActivity {

    IOSImageView backIcon;
    IOSImageView scanIcon;
    IOSImageView printIcon;
    IOSImageView checkAllIcon;
    SearchView searchEdit;
    EnhanceTabLayout tabLayout;
    ScrollablePanel scrollPanel;
    LinearLayout checkAllLayout;
    TextView checkAllText;
    TextView templateText;
    /**
     * Sheet path relative to AppPaths.dataDir; it is also the key under which PrintedManager
     * stores the printed rows.
     */
    String excelPath;
    LabelTableAdapter panelAdapter;
    /**
     * Rows checked in the table. Index 0 holds the header row, which printing and toRowMaps treat
     * as column names, so the number of labels is size minus one. Null until the first load
     * finishes.
     */
    List<List<String>> selectedRows;
    /**
     * Unprinted rows of the loaded sheet, header first.
     */
    List<List<String>> noPrintRows;
    /**
     * Rows already printed for this file, header first; taken from PrintedManager or seeded with
     * the sheet header.
     */
    List<List<String>> printedRows;
    String searchText;

    /**
     * Sheet number handed to getSheet on every load.
     */
    int sheetIndex = 1;

    //用于计算打印哪一行标签
    int printIndex = 0;
    /**
     * Single thread, so queued reloads run one after another instead of reading the file at the
     * same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Runs on the main thread after a load; tab counts are rebuilt only when both lists exist, and
     * the progress dialog is dismissed either way.
     */
    private void refreshAfterLoad() {
        if (noPrintRows != null && printedRows != null) {
            updateTabCounts();
        }
        ActivityDialogHelper.getInstance().dismiss();
    }

    /**
     * The first load selects every row of the current tab, header included. Later loads keep only
     * selected rows still present in that tab, so rows just printed or filtered out by a search
     * drop out of the selection.
     */
    private void initSelection() {
        if (selectedRows == null) {
            selectedRows = new ArrayList<>(getCurrentRows());
        } else {
            selectedRows.removeIf(this::isNotInCurrent);
        }
    }

    /**
     * Both lists keep their header row; see filterRows.
     */
    private void applySearch(String keyword) {
        noPrintRows = filterRows(noPrintRows, keyword);
        printedRows = filterRows(printedRows, keyword);
    }

    /**
     * Keeps the header and every row with at least two cells that is not already in printedRows.
     * indexOf compares by equals, so a data row equal to the header also counts as position 0 and
     * is kept. Example: header plus [a,1] and [b], with [c,2] printed, leaves the header and
     * [a,1].
     */
    private void filterNoPrintRows() {
        List<List<String>> filtered = new ArrayList<>();
        for (List<String> row : noPrintRows) {
            if (noPrintRows.indexOf(row) == 0 || (hasData(row) && !isPrinted(row))) {
                filtered.add(row);
            }
        }
        noPrintRows = filtered;
    }

    private void loadExcelFile() {
        // Runs on the executor thread and replaces noPrintRows with every row of the sheet, header
        // first; the steps below narrow it.
        noPrintRows = DzExcel.loadFile(DzFileUtils.addTrailingSeparator(AppPaths.dataDir) + excelPath, true).getSheet(sheetIndex).rows;
        // An empty sheet leaves printedRows and the selection as they were.
        if (DzArrays.isNullOrEmptyCollection(noPrintRows)) {
            return;
        }
        // Must come before filterNoPrintRows, which tests each row against printedRows.
        printedRows = getPrintedRows(excelPath, noPrintRows);
        filterNoPrintRows();
        if (!TextUtils.isEmpty(searchText)) {
            applySearch(searchText);
        }
        // Runs last so the selection is checked against the filtered and searched lists.
        initSelection();
    }

    private void setCheckStyle(ImageView icon, TextView text, int drawableId, int colorId) {
        icon.setImageResource(drawableId);
        icon.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor2(colorId)));
        text.setTextColor(ResourceUtils.getColor2(colorId));
    }

    /**
     * A list that is null or holds only the header shows as unchecked. Otherwise all-selected is
     * decided by size alone, since the selection holds rows of the current list including the
     * header.
     */
    private void updateCheckAllState() {
        List<List<String>> list = getCurrentRows();
        if (list == null || list.size() <= 1) {
            setCheckStyle(checkAllIcon, checkAllText, R.drawable.excel_unselect, R.color.MY_GRAY_COLOR);
            return;
        }

        boolean allSelected = selectedRows.size() == list.size();
        setCheckStyle(
                checkAllIcon,
                checkAllText,
                allSelected ? R.drawable.excel_select : R.drawable.excel_unselect,
                allSelected ? R.color.colorAccent : R.color.MY_GRAY_COLOR
        );
    }

    /**
     * Rebuilds both tabs with data-row counts, subtracting the header; for example, 11 unprinted
     * rows give 10.
     */
    private void updateTabCounts() {
        tabLayout.clearTabs();
        tabLayout.addTab(ResourceUtils.getFormattedString(R.string.Print_no_print, noPrintRows.size() - 1));
        tabLayout.addTab(ResourceUtils.getFormattedString(R.string.Print_printed, printedRows.size() - 1));
    }

    /**
     * Shows the progress dialog on the main thread, then queues the load; refreshAfterLoad
     * dismisses the dialog.
     */
    private void reloadData() {
        ActivityDialogHelper.getInstance().show(ExcelActivity.this);
        executor.execute(this::loadSheetAsync);
    }

    private void loadSheetAsync() {
        loadExcelFile();
        // Fields set on the executor thread are used on the main thread after a 50 ms delay.
        HandlerUtils.getMainHandler().postDelayed(this::refreshAfterLoad, 50L);
    }

    /**
     * Fills the label with one data row and renders it. rowIndex counts data rows, so 0 is the row
     * after the header: with rows [header, r5, r9] and rowIndex 1 the label gets the map built
     * from r9. With no data rows, or with a header that yields no maps, the template is rendered
     * with its extra values cleared.
     */
    private Bitmap renderLabelBitmap(List<List<String>> rows, int rowIndex, LabelView labelView) {
        if (DzArrays.sizeOf(rows) <= 1) {
            labelView.getLabelControl().resetExtraValues();
            labelView.getLabelControl().putExtraValue(null, null);
            return labelView.getLabelControl().renderBitmap(true);
        }
        List<Map<String, String>> listData = toRowMaps(rows);
        if (DzArrays.isNullOrEmptyCollection(listData)) {
            labelView.getLabelControl().resetExtraValues();
            labelView.getLabelControl().putExtraValue(null, null);
            return labelView.getLabelControl().renderBitmap(true);
        }
        Map<String, String> mData = listData.get(rowIndex);
        labelView.getLabelControl().resetExtraValues();
        labelView.getLabelControl().setExtraValues(mData);
        return labelView.getLabelControl().renderBitmap(true);
    }

    /**
     * Prints every selected data row from index onward as one job. A new LabelView loads the
     * chosen template; if no template is chosen or loading fails, a toast is shown and nothing
     * prints.
     */
    private void printLabels(int index) {
        printIndex = index;
        // 使用 labelView 生成 bitmap
        LabelView labelView = new LabelView(this);
        labelView.setGlobalManager(GlobalManager.sGlobalManager);
        LabelsManager.LabelInfo selectedTemplate = TemplateSettings.userChooseTemplate;
        if (selectedTemplate == null) {
            ToastUtils.showToast(R.string.Print_current_template_empty_message);
            return;
        }
        boolean loadLabel = labelView.loadLabel(selectedTemplate.fileName);
        if (!loadLabel) {
            ToastUtils.showToast(R.string.Print_current_template_empty_message);
            return;
        }
        Bundle object = new Bundle();
        LabelControl labelControl = labelView.getLabelControl();
        // A second label is created from the loaded one, and its darkness, speed and offsets are
        // copied back onto labelControl before the printer parameters are read.
        LabelControl label = LabelControl.createLabel(labelControl, new LabelViewParams(false));
        labelControl.setPrintDarkness(label.getPrintDarkness());
        labelControl.setPrintSpeed(label.getPrintSpeed());
        labelControl.setHorizontalOffset(label.getHorizontalOffset());
        labelControl.setVerticalOffset(label.getVerticalOffset());
        // 直接打印所需的参数
        ExtendedPrinter.PrinterParam printerParam = BluetoothPrinter.getInstance().getParam();
        // Density and speed are sent only when the connected printer reports adjustable levels.
        if (printerParam.darknessCount > 0) object.putInt("PRINT_DENSITY", labelControl.getPrintDarkness());
        if (printerParam.speedCount > 0) object.putInt("PRINT_SPEED", labelControl.getPrintSpeed());
        object.putInt("PRINT_DIRECTION", labelControl.getPrintOrientation().value());
        object.putInt("GAP_TYPE", labelControl.getGapType().value());
        object.putBoolean("ANTI_COLOR", labelControl.isAntiColor());
        // Millimetre values are sent in hundredths, so an offset of 1.5 gives 150.
        object.putInt("HORIZONTAL_OFFSET_01MM", Math.round(labelControl.getHorizontalOffset() * 100));
        object.putInt("VERTICAL_OFFSET_01MM", Math.round(labelControl.getVerticalOffset() * 100));
        object.putInt("GAP_LENGTH_01MM", Math.round(labelControl.getGapLength() * 100));

        int startPage = printIndex;
        // Data rows left after startPage: the header plus three rows, starting from 0, gives 3.
        int count = DzArrays.sizeOf(selectedRows) - startPage - 1; // 总页数
        // A label with no variable content renders the same for every row, which allows bitmap
        // reuse and one combined onPrinted report.
        boolean isNoContent = !labelControl.hasContent(true);
        new PrintStateMonitor(this) {
            // Subtracted from the page index to pick the data row; toPageNo replaces it as pages
            // advance.
            int pageOffset = (startPage == 0) ? startPage : -startPage;
            int lastIndex = -1;

            @Override
            protected Bitmap getBitmap(int index) {
                // 内容相同，复用上一张的bitmap
                if (lastIndex == index && printBitmap != null && isNoContent) return printBitmap;
                // Remembers the page so that a repeat request for it can reuse printBitmap.
                lastIndex = index;
                return renderLabelBitmap(selectedRows, index - pageOffset, labelView);
            }

            @Override
            protected void onErrorDialogCancelBtnClick() {
                super.onErrorDialogCancelBtnClick();
                // Cancelling resets to the first row, saves what has printed and reloads, so the
                // printed rows move tabs.
                cancelPrint();
            }

            @Override
            protected void onErrorDialogContinueBtnClick() {
                super.onErrorDialogContinueBtnClick();
                if (index != printIndex) {
                    PrintedManager.savePrintedMaps();
                }
            }

            // Reports a finished page to PrintManager with a preview bitmap of the page and the
            // printed bitmap, rendering the printed bitmap again when none is passed.
            void onPrinted(int index, Bitmap bitmap, int count) {
                Bitmap spriterBitmap = labelView.createBitmap(BaseControl.DrawResult.Preview, index - pageOffset);
                if (bitmap == null) bitmap = getBitmap(index);
                PrintManager.onPrinted(labelControl, spriterBitmap, bitmap, count);
            }

            @Override
            protected void onProgress(IDzPrinter.PrintProgress progress, int index, int count) {
                super.onProgress(progress, index, count);
                switch (progress) {
                    case Success:
                        // Rows printed for this file, seeded with the header row when nothing is
                        // stored yet, so the list keeps its header-first layout.
                        List<List<String>> printedMaps = PrintedManager.mPrintedMap.get(excelPath);
                        if (DzArrays.isNullOrEmptyCollection(printedMaps)) {
                            printedMaps = new ArrayList<>();
                            printedMaps.add(noPrintRows.get(0));
                        }
                        // printIndex counts data rows, so the row just printed sits at
                        // printIndex+1 in selectedRows; containsObject keeps a reprinted row from
                        // being added twice.
                        if (!DzArrays.containsObject(printedMaps, selectedRows.get(printIndex + 1))) {
                            printedMaps.add(selectedRows.get(printIndex + 1));
                        }
                        PrintedManager.mPrintedMap.put(excelPath, printedMaps);
                        // After the last page the map is written, state is reset and the sheet is
                        // reloaded, which moves the printed rows to the printed tab.
                        if (isLastPage()) {
                            toPageNo(index + 1);
                            PrintedManager.savePrintedMaps();
                            printIndex = 0;
                            selectedRows.clear();
                            reloadData();
                        } else {
                            printIndex++;
                        }
                        break;
                    case Failed:
                        // For content-free labels, pages already output are still reported; the
                        // map is then saved so successes before the failure are kept.
                        if (isNoContent && count > 0) onPrinted(index, null, count);
                        PrintedManager.savePrintedMaps();
                        break;
                    case StartCopy:
                        // Moves the label to the page of each new copy before its bitmap is
                        // requested.
                        toPageNo(index);
                        break;
                    case DataEnded:
                        // Content-free labels report once, on the last copy, with printCopies as
                        // the count; other labels report each page with a count of 1.
                        if (isNoContent) {
                            if (count + 1 >= printCopies) {
                                onPrinted(index, printBitmap, printCopies);
                                printBitmap = null; // 这张图使用之后就可以释放掉了
                            }
                        } else {
                            onPrinted(index, printBitmap, 1);
                            printBitmap = null; // 这张图使用之后就可以释放掉了
                        }
                        break;
                }
            }

            // When the label has page info, this advances it by the distance from the current
            // offset and stores the page number as the new offset.
            void toPageNo(int no) {
                if (labelControl.getPageInfo() != null) {
                    labelControl.canHandleKey(no - pageOffset);
                    pageOffset = no;
                }
            }
        }.print(count, 1, true, object);
    }

    /**
     * Also saves the rows recorded before the cancel, so they are not printed again after the
     * reload.
     */
    private void cancelPrint() {
        printIndex = 0;
        PrintedManager.savePrintedMaps();
        reloadData();
    }

    /**
     * Falls back to the empty-template text when no template is chosen or its file is missing.
     */
    private String getTemplateTitle() {
        // 标签模板
        if (TemplateSettings.userChooseTemplate == null) {
            return ResourceUtils.getString(R.string.Print_current_template_empty);
        }
        File file = new File(TemplateSettings.userChooseTemplate.fileName);
        if (!file.exists()) {
            return ResourceUtils.getString(R.string.Print_current_template_empty);
        }
        return ResourceUtils.getFormattedString(R.string.Print_current_template, TemplateSettings.userChooseTemplate.labelName);
    }

    /**
     * Reads the search text passed in the intent, derives excelPath from ExcelManager.mChooseExcel
     * and fills the search box and template title. Must run after bindViews and before
     * setListeners, which starts the first load from excelPath.
     */
    private void initSearchState() {
        searchText = getIntent().getStringExtra("searchValue");
        // 去掉文件名末尾的19个字符
        String path = ExcelManager.mChooseExcel;
        // Requires a path of at least 19 characters; the rest is used as excelPath, both for
        // loading and as the printed-map key.
        excelPath = path.substring(0, StringUtils.length(path) - 19);
        // 搜索框
        if (!TextUtils.isEmpty(searchText)) {
            searchEdit.getEtSearch().setText(searchText);
            searchEdit.getEtSearch().setSelection(searchText.length());
        }
        // 标签模板
        templateText.setText(getTemplateTitle());
    }

    private void bindViews() {
        this.backIcon = (IOSImageView) findViewById(R.id.icon_title_back);
        this.searchEdit = (SearchView) findViewById(R.id.search);
        this.scanIcon = (IOSImageView) findViewById(R.id.icon_title_scan);
        this.tabLayout = (EnhanceTabLayout) findViewById(R.id.lv_group);
        // Placeholder tabs with zero counts until the first load replaces them.
        this.tabLayout.addTab(ResourceUtils.getFormattedString(R.string.Print_no_print, 0));
        this.tabLayout.addTab(ResourceUtils.getFormattedString(R.string.Print_printed, 0));
        this.scrollPanel = (ScrollablePanel) findViewById(R.id.scrollable_panel);
        this.checkAllLayout = (LinearLayout) findViewById(R.id.checkAllLayout);
        this.checkAllIcon = (IOSImageView) findViewById(R.id.iv_checkAll);
        this.checkAllText = (TextView) findViewById(R.id.tv_checkAll);
        this.templateText = (TextView) findViewById(R.id.template);
        this.printIcon = (IOSImageView) findViewById(R.id.print);
    }

    private boolean isPrinted(List<String> row) {
        return DzArrays.containsObject(printedRows, row);
    }

    /**
     * Rows with fewer than two cells count as empty, so single-column rows never reach the
     * unprinted list.
     */
    private boolean hasData(List<String> row) {
        return !DzArrays.isNullOrEmptyCollection(row) && DzArrays.sizeOf(row) > 1;
    }

    /**
     * Used by initSelection; it reads whichever tab is selected at the time of the call.
     */
    private boolean isNotInCurrent(List row) {
        return !DzArrays.containsObject(getCurrentRows(), row);
    }

    /**
     * Builds one map per data row, keyed by the trimmed header cells in column order. Blank header
     * cells are skipped, cells missing from a short row become empty, and keys accepted by
     * TemplateHelper.isUserChoose get formatValue. Example: header [Name, , Qty] and row [a, x]
     * give {Name=a, Qty=}. An empty header yields no maps.
     */
    private List<Map<String, String>> toRowMaps(List<List<String>> rows) {
        List<Map<String, String>> listData = new ArrayList<>();
        List<String> header = rows.get(0);
        for (int i = 1; i < rows.size(); i++) {
            Map<String, String> mData = new LinkedHashMap<>();
            List<String> row = rows.get(i);
            if (!DzArrays.isNullOrEmptyCollection(header)) {
                for (int j = 0; j < header.size(); j++) {
                    String key = StringUtils.trim(header.get(j));
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = j < row.size() ? StringUtils.trim(row.get(j)) : "";
                    if (TemplateHelper.isUserChoose(key)) {
                        value = StringUtils.formatValue(value);
                    }
                    mData.put(key, value);
                }
                listData.add(mData);
            }
        }
        return listData;
    }

    /**
     * Matches when any single cell contains the keyword.
     */
    private boolean rowContains(List<String> row, String keyword) {
        for (String value : row) {
            if (StringUtils.contains(value, keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty input returns an empty list with no header; otherwise the header is kept and empty
     * rows are dropped.
     */
    private List<List<String>> filterRows(List<List<String>> rows, String keyword) {
        if (DzArrays.isNullOrEmptyCollection(rows)) {
            return new ArrayList<>();
        }
        List<List<String>> filteredRows = new ArrayList<>();
        // 添加标题
        filteredRows.add(rows.get(0));
        for (int i = 1; i < rows.size(); i++) {
            List<String> row = rows.get(i);
            if (!DzArrays.isNullOrEmptyCollection(row) && rowContains(row, keyword)) {
                filteredRows.add(row);
            }
        }
        return filteredRows;
    }

    /**
     * Tab 0 shows unprinted rows and any other tab shows printed ones; may return null before the
     * first load.
     */
    private List<List<String>> getCurrentRows() {
        return tabLayout.getTabLayout().getSelectedTabPosition() == 0 ? noPrintRows : printedRows;
    }

    /**
     * The seeded list is not stored back into PrintedManager; the Success branch in printLabels
     * stores its own.
     */
    private List<List<String>> getPrintedRows(String path, List<List<String>> rows) {
        List<List<String>> printedMaps = PrintedManager.mPrintedMap.get(path);
        if (DzArrays.isNullOrEmptyCollection(printedMaps)) {
            printedMaps = new ArrayList<>();
            printedMaps.add(rows.get(0));
        }
        return printedMaps;
    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedSafely();
            }
        });
        searchEdit.getEtSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts on the soft keyboard action (no key event) or a key press; returning false
                // leaves the key to the default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 拿到搜索框的关键字
                        searchText = searchEdit.getEtSearch().getText().toString();
                        // Reloads with the new keyword, which loadExcelFile applies while loading.
                        reloadData();
                        searchEdit.getEtSearch().clearFocus();
                        searchEdit.getEtSearch().setCursorVisible(false);
                        SoftInputUtils.hideSoftInput(searchEdit.getEtSearch());
                    }
                }
                return false;
            }
        });
        searchEdit.getEtSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置光标显示
                searchEdit.getEtSearch().setCursorVisible(true);
            }
        });
        searchEdit.getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the full sheet at once; other edits wait for the search
                // action.
                searchText = searchEdit.getEtSearch().getText().toString();
                if (StringUtils.isEmpty(searchText)) {
                    reloadData();
                }
            }
        });
        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives through the handler set in onResume.
                ScanController.startScanWithCallback(ExcelActivity.this);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Switching tabs selects every row of the new tab, header included, and hands those
            // rows to the table.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                List<List<String>> stringMapList = getCurrentRows();
                // 全选的效果
                selectedRows = new ArrayList<>(stringMapList);
                // 全选效果更新
                updateCheckAllState();
                // 设置新的数据
                panelAdapter.setRows(stringMapList);
                panelAdapter.setSelectedRows(selectedRows);
                scrollPanel.notifyDataSetChanged();
            }
        });
        panelAdapter = new LabelTableAdapter();
        scrollPanel.setPanelAdapter(panelAdapter);
        panelAdapter.setOnItemClickListener(new LabelTableAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(int position) {
                // position indexes the current tab's rows. When the selection is empty, the header
                // is added first so it stays at index 0, which printing relies on; an already
                // selected row is removed instead.
                List<List<String>> rows = getCurrentRows();
                if (!DzArrays.isNullOrEmptyCollection(rows)) {
                    if (!DzArrays.containsObject(selectedRows, rows.get(position))) {
                        if (DzArrays.isNullOrEmptyCollection(selectedRows)) {
                            selectedRows.add(rows.get(0));
                        }
                        selectedRows.add(rows.get(position));
                    } else {
                        selectedRows.remove(rows.get(position));
                    }
                    updateCheckAllState();
                    panelAdapter.setSelectedRows(selectedRows);
                    scrollPanel.notifyDataSetChanged();
                }
            }
        });
        // 加载Excel数据
        if (!TextUtils.isEmpty(excelPath)) {
            // Started only after panelAdapter exists, and only when excelPath is set.
            reloadData();
        }
        checkAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every row is selected the selection is cleared; otherwise all rows of the
                // current tab are selected. A null selection before the first load does nothing.
                List<List<String>> stringMapList = getCurrentRows();
                if (selectedRows != null) {
                    if (DzArrays.sizeOf(selectedRows) == DzArrays.sizeOf(stringMapList)) {
                        if (!DzArrays.isNullOrEmptyCollection(stringMapList)) {
                            selectedRows.clear();
                            updateCheckAllState();
                            panelAdapter.setSelectedRows(selectedRows);
                            scrollPanel.notifyDataSetChanged();
                        }
                        return;
                    }
                    if (!DzArrays.isNullOrEmptyCollection(stringMapList)) {
                        selectedRows = new ArrayList<>(stringMapList);
                        updateCheckAllState();
                        panelAdapter.setSelectedRows(selectedRows);
                        scrollPanel.notifyDataSetChanged();
                    }
                }
            }
        });
        templateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExcelActivity.this, TemplateActivity.class);
                // Passes the stored template choice to TemplateActivity; onResume refreshes the
                // title on return.
                intent.putExtra(ResourceUtils.getString(R.string.Template_key), DzConfig.getInt(R.string.Template_choose));
                startActivity(intent);
            }
        });
        printIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DzPrinterManager.isNotConnected()) {
                    PrinterActivity.start(ExcelActivity.this, null);
                    ToastUtils.showToast(R.string.msg_connect_printer_first);
                    return;
                }
                // Needs at least one data row besides the header; printing starts from the first
                // selected row.
                if (DzArrays.sizeOf(selectedRows) <= 1) return;
                printLabels(0);
            }
        });
    }

    /**
     * Views are bound before initSearchState fills them and before setListeners starts the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel);
        bindViews();
        initSearchState();
        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scan results are handled only while the screen is in front; onResume registers the
        // handler again.
        ScanController.clearCallbackHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        templateText.setText(getTemplateTitle());
        ScanController.setCallbackHandler(HandlerUtils.newHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Uses the scanned text as the search keyword and reloads with it.
                Bundle data = msg.getData();
                // 接收到的扫描结果
                searchText = data.getString("resultText");
                searchEdit.getEtSearch().setText(searchText);
                searchEdit.getEtSearch().setSelection(StringUtils.length(searchText));
                reloadData();
                return true;
            }
        }));
    }
}

/*
 * Home screen that lists the .xls and .xlsx files in the app's data folder, most recently changed
 * first, and lets the user open one, delete one or open the current choice again. The chosen file
 * lives in ExcelManager.mChooseExcel as its name with the formatted modification time appended,
 * and several places cut the last 19 characters off to get the name back. onCreate loads the list,
 * wires the buttons and creates the adapter before the first refresh. onResume reloads the list
 * and installs a scan callback that onPause removes, so scan results are handled only while this
 * screen is in front. Closing the screen for good ends the whole process.
 */
package com.syrovia.wddl.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrovia.view.alertView.view.OnItemClickListener;
import app.label.AppPaths;
import app.scan.ScanController;
import com.syrovia.cloud.update.DzCheckUpdate;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.StringUtils;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzMainActivity;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ImageTextButton;
import com.syrovia.view.StatusBarUtils;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.menu.MenuAdapter;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.ExcelManager;
import com.syrovia.wddl.manager.GlobalManager;
import label.list.ExcelFileItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MainActivity extends DzMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindViews();
        DzPrinterManager.autoConnectLastPrinter(this);

        // The list must be loaded before setListeners, because setListeners ends with
        // refreshExcelList, which builds the rows from excelFiles.
        loadExcelFiles();
        setListeners();
        // Posting on the list view runs the update check on the main thread, three seconds after
        // start-up.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new DzCheckUpdate().check();
            }
        }, 3000);
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every return, so files added or removed while another screen was
        // shown appear here. On the first resume this repeats the work onCreate has just done.
        loadExcelFiles();
        refreshExcelList();

        // Each scan result arrives in a Message whose data bundle carries the text under
        // "resultText". It is passed to ExcelActivity as "searchValue", together with the name of
        // the chosen file.
        ScanController.setCallbackHandler(HandlerUtils.newHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Without a chosen file the scan result is dropped. It is still reported as
                // handled by returning true.
                if (!TextUtils.isEmpty(ExcelManager.mChooseExcel)) {
                    String resultText = msg.getData().getString("resultText");
                    Intent intent = new Intent(MainActivity.this, ExcelActivity.class);
                    // The last 19 characters are the time stamp that openExcel appends, so this
                    // passes only the file name.
                    intent.putExtra(ResourceUtils.getString(R.string.Main_excel), ExcelManager.mChooseExcel.substring(0, ExcelManager.mChooseExcel.length() - 19));
                    intent.putExtra("searchValue", resultText);
                    startActivity(intent);
                }
                return true;
            }
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the install in onResume, so a scan finished while another screen is shown
        // does not open ExcelActivity from here.
        ScanController.clearCallbackHandler();
    }

    @Override
    protected void onDestroy() {
        ScanController.releaseDecoder();
        GlobalManager.sGlobalManager.fini();
        super.onDestroy();

        // 如果不是配置改变引起的销毁，则杀死当前应用程序
        if (getChangingConfigurations() == 0) {
            // getChangingConfigurations() is 0 only when the destroy is not caused by a
            // configuration change. The 200 ms delay lets the current destroy finish before
            // System.exit ends the process.
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 200);
        }
    }

    /**
     * Holds file names relative to AppPaths.dataDir. After loadExcelFiles it is never null,
     * because any failure leaves an empty list.
     */
    private DzArrayList<String> excelFiles;

    private void loadExcelFiles() {
        try {
            excelFiles = DzFileUtils.listFilesWithExtensions(DzFileUtils.addTrailingSeparator(AppPaths.dataDir), ".xls", ".xlsx");
            // Each comparison reads both files' modification times and compares the formatted
            // strings with the arguments swapped. This gives a descending order, so a file changed
            // later sorts ahead of one changed earlier. A file that has vanished gets an empty
            // string.
            Collections.sort(excelFiles, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    File file1 = new File(DzFileUtils.addTrailingSeparator(AppPaths.dataDir) + o1);
                    String timeStr1 = file1.exists() ? DzTime.formatDate(new Date(file1.lastModified())) : "";
                    file1 = new File(DzFileUtils.addTrailingSeparator(AppPaths.dataDir) + o2);
                    String timeStr2 = file1.exists() ? DzTime.formatDate(new Date(file1.lastModified())) : "";
                    return StringUtils.compareNatural(timeStr2, timeStr1);
                }
            });
        } catch (Exception e) {
            // Any error while listing or sorting leaves an empty list, so the screen shows no rows
            // instead of failing.
            excelFiles = new DzArrayList<>();
        }
    }

    private void bindViews() {
        StatusBarUtils.setStatusBarPadding(this, findViewById(R.id.menuLayout));
        settingButton = findViewById(R.id.setting);
        labelTemplateButton = findViewById(R.id.labelTemplate);
        dataPrintButton = findViewById(R.id.dataPrint);
        scanPrintButton = findViewById(R.id.scanPrint);
        listView = findViewById(R.id.listView);
        currentDataView = findViewById(R.id.currentData);
    }

    ImageTextButton settingButton;
    ImageTextButton labelTemplateButton;
    ImageTextButton dataPrintButton;
    ImageTextButton scanPrintButton;
    DzListView listView;
    TextView currentDataView;
    MenuAdapter excelListAdapter;

    private void refreshExcelList() {
        // With no choice the header shows the empty text. Otherwise it shows the chosen name with
        // its 19-character time suffix removed.
        currentDataView.setText(TextUtils.isEmpty(ExcelManager.mChooseExcel) ?
                ResourceUtils.getString(R.string.Main_current_data_empty) :
                ResourceUtils.getFormattedString(R.string.Main_current_data,
                        ExcelManager.mChooseExcel.substring(0, ExcelManager.mChooseExcel.length() - 19)));

        List<ItemBase> newList = new ArrayList<>();
        if (!DzArrays.isNullOrEmptyCollection(excelFiles)) {
            for (String fileName : excelFiles) {
                // Each row captures its own fileName. Tapping the row and its print action both
                // open that file.
                newList.add(new ExcelFileItemView(fileName, new ExcelFileItemView.ExcelFileActionListener() {
                    @Override
                    public void onDeleteClick() {
                        new AlertView(
                                ResourceUtils.getString(R.string.dialog_title),
                                ResourceUtils.getFormattedString(R.string.Main_excel_dialog_del_message, fileName),
                                ResourceUtils.getString(R.string.operation_cancel),
                                ResourceUtils.getStringArray2(R.array.dialog_confirm),
                                null,
                                MainActivity.this,
                                AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int i) {
                                        // Any button index other than -1 deletes the file.
                                        if (i != -1) {
                                            boolean bRet = DzFileUtils.deletePath(DzFileUtils.addTrailingSeparator(AppPaths.dataDir) + fileName);
                                            // Only a successful delete clears the current choice,
                                            // saves it, reloads the file list and rebuilds the
                                            // rows. The choice is cleared even when a different
                                            // file was the current one.
                                            if (bRet) {
                                                ExcelManager.mChooseExcel = "";
                                                ExcelManager.saveExcels();
                                                loadExcelFiles();
                                                refreshExcelList();
                                            }
                                        }
                                    }
                                }).show();
                    }

                    @Override
                    public void onPrintClick() {
                        openExcel(fileName);
                    }
                }) {
                    @Override
                    public void onClick(View v) {
                        openExcel(fileName);
                    }
                });
            }
        }
        // The adapter's items are replaced as a whole, then the list view redraws.
        excelListAdapter.setItems(newList);
        listView.refreshData();
    }

    private void openExcel(String fileName) {
        File file = new File(AppPaths.dataDir + fileName);
        // If the file is missing, the current choice stays unchanged, but ExcelActivity is still
        // opened.
        if (file.exists()) {
            String timeStr = DzTime.formatDate(new Date(file.lastModified()));
            // The time stamp appended here is the suffix that the substring(length - 19) calls
            // remove.
            ExcelManager.mChooseExcel = fileName + timeStr;
            ExcelManager.saveExcels();
        }
        startActivity(new Intent(MainActivity.this, ExcelActivity.class));
    }

    private void setListeners() {
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAction(new Runnable() {
                    @Override
                    public void run() {
                        SettingsPage.open(MainActivity.this, null);
                    }
                });
            }
        });

        labelTemplateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TemplateActivity.class);
                // Both template buttons open TemplateActivity. They differ only in the mode value
                // read from DzConfig and passed under the Template_key extra.
                intent.putExtra(ResourceUtils.getString(R.string.Template_key),
                        DzConfig.getInt(R.string.Template_show));
                startActivity(intent);
            }
        });

        dataPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TemplateActivity.class);
                intent.putExtra(ResourceUtils.getString(R.string.Template_key),
                        DzConfig.getInt(R.string.Template_print));
                startActivity(intent);
            }
        });

        scanPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanController.startScanWithCallback(MainActivity.this);
            }
        });

        // The adapter is created here, and refreshExcelList needs it. For that reason setListeners
        // must run before any refresh, as it does in onCreate.
        listView.setAdapter(excelListAdapter = new MenuAdapter());
        currentDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ExcelManager.mChooseExcel)) {
                    // Reopening by name also stores a fresh time stamp for the file.
                    openExcel(ExcelManager.mChooseExcel.substring(0, ExcelManager.mChooseExcel.length() - 19));
                }
            }
        });

        refreshExcelList();
    }
}

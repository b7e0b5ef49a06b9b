/*
 * Headless entry point for files shared to or opened with the app. It takes the file URI from a
 * SEND or VIEW intent, imports the file if it is a supported spreadsheet, makes it the current
 * data source and shows a toast with the outcome. On Android 11 and later without all-files access
 * it first opens the system settings page for that permission, but it goes on with the import
 * without waiting. onResume finishes the activity, so it closes as soon as it would be shown.
 */
package com.syrovia.wddl.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import app.label.AppPaths;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.ShareUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.excel.DzExcel;
import com.syrovia.excel.ExcelDocument;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.ExcelManager;

import java.io.File;
import java.util.Date;

public class ShareServerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (action != null && (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_VIEW))) {
                Uri dataUri = intent.getData();
                // VIEW intents usually carry the URI as data, while SEND intents carry it in
                // EXTRA_STREAM, so the extra is the fallback.
                if (dataUri == null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        dataUri = extras.getParcelable(Intent.EXTRA_STREAM);
                    }
                }
                
                // SDK 30 is Android 11, where broad file access needs the separate all-files
                // permission.
                if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                    Intent intentPhoneall = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intentPhoneall.setData(Uri.parse("package:"+getPackageName()));
                    intentPhoneall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhoneall);
                }
                importSharedFile(dataUri);
                ShareUtils.finishShare(this);
            }
        } catch (Exception e) {
            // Any failure, such as a missing URI or an unreadable file, is only logged and the
            // intent is dropped.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    private void importSharedFile(Uri dataUri) {
        String path = DzFileUtils.getPathFromUri(this, dataUri);
        // An unsupported path is ignored without any toast.
        if (DzExcel.isSupportedFile(path)) {
            ExcelDocument document = LabelControl.openExcelFile(path, false);
            if (document == null || document.excel == null) {
                ToastUtils.showToast(R.string.msg_data_file_invalid);
                return;
            } else if (!document.excel.hasContent()) {
                ToastUtils.showToast(R.string.msg_data_file_no_data);
                return;
            }

            // The file becomes the current choice only if it is found in the data folder under the
            // document's name. The stored value is the name plus the formatted modification time,
            // as MainActivity expects.
            File file = new File(AppPaths.dataDir + document.fileName);
            if (file.exists()) {
                Date lastModifiedDate = new Date(file.lastModified());
                ExcelManager.mChooseExcel = document.fileName + DzTime.formatDate(lastModifiedDate);
                ExcelManager.saveExcels();
            }

            ToastUtils.showToast(R.string.msg_data_file_excel_success);
        }
    }
}

/*
 * Handles label-change messages for TemplateActivity. On a message whose what is 10, it copies the
 * online labels, sorts them, and appends one LabelItem per label, each given the account's online
 * folder path as its prefix. Every message, whatever its what, then pushes the items to the
 * adapter, refreshes the list and closes the progress dialog.
 */
package com.syrovia.wddl.main;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.label.AppPaths;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.ActivityDialogHelper;

import java.util.ArrayList;

class LabelListCallback implements Handler.Callback{
    final TemplateActivity activity;
    final String folderName;

    LabelListCallback(TemplateActivity activity, String username) {
        this.activity = activity;
        this.folderName = username;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 10:
                activity.labels = new ArrayList<>(LabelsManager.sOnlineLabels.getLabels());
                activity.labels.sort(LabelsManager.getLabelInfoComparator(0));
                String prefix = folderName;
                // For example, folder "abc" becomes onlineDir + "abc" with a trailing separator
                // added.
                prefix = DzFileUtils.addTrailingSeparator(AppPaths.onlineDir + prefix);
                if (!DzArrays.isNullOrEmptyCollection(activity.labels)) {
                    for (LabelsManager.LabelInfo info : activity.labels) {
                        activity.labelItems.add(new LabelItem(this, info, prefix, new LabelLoadListener(this), info, prefix));
                    }
                }
                break;
        }
        // These steps run for every message, including ones that add no items.
        activity.templateAdapter.updateItems(activity.labelItems);
        activity.templateList.refreshData();
        ActivityDialogHelper.getInstance().dismiss();
        return true;
    }
}

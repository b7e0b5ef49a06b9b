/*
 * A template list entry that reacts to taps according to the owning TemplateActivity's mode. In
 * print mode it hands a PrintRunnable to the activity's runAction, which opens the preview page.
 * In choose mode it records the label as the user's chosen template, saves settings and closes the
 * activity; taps in any other mode do nothing.
 */
package com.syrovia.wddl.main;

import android.view.View;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzConfig;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.GlobalManager;

import label.list.LabelItemView;
import settings.TemplateSettings;

class LabelItem extends LabelItemView {
    final LabelListCallback callback;
    final LabelsManager.LabelInfo info;
    final String prefix;

    LabelItem(LabelListCallback pCallback, LabelsManager.LabelInfo pInfo, String pFileNamePrefix, LabelItemView.OnViewBoundListener pListener, LabelsManager.LabelInfo labelInfo, String prefix) {
        super(pInfo, pFileNamePrefix, pListener);
        callback = pCallback;
        info = labelInfo;
        this.prefix = prefix;
    }

    @Override
    public void onClick(View v) {
        if (callback.activity.mode == DzConfig.getInt(R.string.Template_print)) {
            callback.activity.runAction(new PrintRunnable(this));
        } else if (callback.activity.mode == DzConfig.getInt(R.string.Template_choose)) {
            // The stored file name gains the folder prefix before the label is saved as the chosen
            // template.
            info.fileName = prefix + info.fileName;
            TemplateSettings.userChooseTemplate = info;
            GlobalManager.save(false);
            callback.activity.finish();
        }
    }
}

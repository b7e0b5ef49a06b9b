/*
 * When a label item's view is bound, hands its LabelView to the activity and refills it from the
 * chosen spreadsheet.
 */
package com.syrovia.wddl.main;

import label.list.LabelItemView;

class LabelLoadListener implements LabelItemView.OnViewBoundListener {
    final LabelListCallback callback;

    LabelLoadListener(LabelListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewBound(LabelItemView.LabelItemViewHolder holder) {
        callback.activity.labelView = holder.labelView;
        callback.activity.fillLabelFromExcel();
    }
}

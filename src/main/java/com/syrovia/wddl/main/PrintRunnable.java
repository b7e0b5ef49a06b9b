package com.syrovia.wddl.main;

/**
 * Opens the preview page for one item, using its folder prefix as the template path.
 */
class PrintRunnable implements Runnable {
    final LabelItem item;

    PrintRunnable(LabelItem labelItem) {
        item = labelItem;
    }

    @Override
    public void run() {
        LabelPreviewPage.open(item.callback.activity, item.info, item.prefix, null);
    }
}

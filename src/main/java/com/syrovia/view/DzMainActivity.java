/*
 * Top-level screen that hides the title bar's back icon and asks for a second back press before
 * leaving. The first backPressedSafely sets exitPending and shows a long toast naming the app. Two
 * seconds later a main-thread task clears the flag and cancels that toast. Only a second press
 * within that window cancels all toasts and passes on to the base back handling.
 */
package com.syrovia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.syrovia.common.DzConfig;
import com.syrovia.common.DzLog;
import com.syrovia.common.ToastUtils;

public class DzMainActivity extends DzActivity {
    /**
     * Read from config when the class loads, then overwritten from isIosTitleBar each time
     * setupTitleBar runs. When it is false, the app icon is set as the title icon.
     */
    protected static boolean preferIosStyle = DzConfig.getBoolean(StringResourceIds.dzview_prefer_iosstyle);

    protected boolean exitPending = false;

    @Override
    public boolean isBackEnabled() {
        // The base call still runs, but its result is ignored and true is returned every time.
        super.isBackEnabled();
        return true;
    }

    @Override
    protected void setupTitleBar(Bundle savedInstanceState) {
        super.setupTitleBar(savedInstanceState);

        View backiconView = ViewUtils.findActivityViewById(this, ViewIds.title_backicon);
        if (backiconView != null) backiconView.setVisibility(View.GONE);

        View backtextView = ViewUtils.findActivityViewById(this, ViewIds.title_backtext);
        if (backtextView != null) {
            // Subclasses decide this through isBackTextVisible, which returns false here, so the
            // back text is hidden by default.
            if (!isBackTextVisible()) {
                backtextView.setVisibility(View.GONE);
            } else {
                backtextView.setVisibility(View.VISIBLE);
            }
        }

        preferIosStyle = isIosTitleBar();
        if (!preferIosStyle) setTitleIcon(R.drawable.app_icon);
    }

    @Override
    public void backPressedSafely() {
        if (!exitPending) {
            exitPending = true;

            String title = ResourceUtils.getString(StringResourceIds.app_name);
            final Toast quitToast = ToastUtils.makeToast(this,
                    ResourceUtils.getFormattedString(StringResourceIds.dzview_back_quit_toast, title), Toast.LENGTH_LONG);
            ToastUtils.show(quitToast, this);

            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                    if (quitToast != null) quitToast.cancel();
                }
            }, 2000);

        } else {
            ToastUtils.cancelAll();
            super.backPressedSafely();
        }
    }

    @Override
    protected void onDestroy() {
        ToastUtils.cancelAll();
        DzLog.handlerHelper.post(2);
        super.onDestroy();
    }

    public boolean isBackTextVisible() {
        return false;
    }
}

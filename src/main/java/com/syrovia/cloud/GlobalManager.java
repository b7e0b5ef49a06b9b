/*
 * Connects the label editor to app-wide services. init copies screen density and the current
 * printer DPI into the shared default label view parameters. It also subscribes a main-thread
 * handler to printer events so the DPI follows printer changes, and registers a crash listener
 * that uploads reports to the cloud. fini removes the handler that init added. Label-name and font
 * lookups go to the local label store and the font manager, and one shared instance is exposed
 * through sGlobalManager.
 */
package com.syrovia.cloud;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.CrashReporter;
import com.syrovia.common.DzConfig;
import com.syrovia.common.EventDispatcher;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.CmActivity;

import app.label.AppPaths;
import app.label.LabelEditorView;

import app.color2.StringResources;

public class GlobalManager implements LabelEditorView {
    /**
     * Read once from configuration when the class loads, defaulting to true. The border catalogue
     * requests in BorderManager add a language argument only when it is set.
     */
    public static final boolean sWebApiLanguage = DzConfig.getBoolean(StringResources.webapi_language, true);

    public void fini() {
        DzPrinterManager.printerEvents.removeHandler(mPrinterManagerHandler);
    }

    /**
     * The control is ignored, so every caller gets the same answer from the shared local label
     * store.
     */
    public String getFirstUnusedName(BaseControl c) {
        return LabelsManager.sLocalLabels.getFirstUnusedName();
    }

    @Override
    public Typeface getFontTypeface(BaseControl control, String fontName) {
        return FontManager.getFontTypeface(fontName);
    }

    @Override
    public void init(CmActivity activity) {
        // Copies the activity's screen density into the shared default view parameters.
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        LabelViewParams.defaultParam.setDensity(dm.density);

        // Subscribing before reading the current printer means a change that arrives right after
        // the read still triggers another update.
        registerPrinterChangedHandler(mPrinterManagerHandler);
        updateCurrPrinter();

        // Each report is filled with login, client, app and printer identifiers and sent to the
        // cloud crash endpoint. The listener passed is null, so the response is not handled.
        CrashReporter.register(new CrashReporter.CrashListener() {
            @Override
            public void onCrashInfo(String detailInfo, int flag) {
                Crash.CrashRequest  r = new Crash.CrashRequest();
                r.loginID      = LoginManager.getLoginID();
                r.clientID     = LoginManager.getClientID();
                r.clientType   = LoginManager.getClientType();
                r.clientVersion= LoginManager.getClientVersion();
                r.appName      = LoginManager.getAppName();
                r.appVersion   = LoginManager.getAppVersion();
                r.printerSerialNo= LoginManager.getPrinterSerialNo();

                r.detailInfo   = detailInfo;
                r.flag         = flag;
                ApiResult.request(LoginManager.sCloudURL + "/api/crash", r, Crash.CrashRequest.class, null);
            }
        });
    }

    public boolean isLabelNameUsed(BaseControl control, String name) {
        return LabelsManager.sLocalLabels.isLabelNameUsed(name);
    }

    /**
     * Null handlers are ignored, and a handler already present is not added again, so calling init
     * more than once leaves a single subscription.
     */
    public void registerPrinterChangedHandler(Handler handler) {
        if (handler != null) {
            // 注册打印机变化通知
            EventDispatcher pl = DzPrinterManager.printerEvents;
            if (! pl.containsHandler(handler)) pl.addHandler(handler);
        }
    }

    /**
     * Always returns false without calling the listener.
     */
    public boolean selectFont(BaseControl control, String defaultFont, LabelEditorView.EditorViewListener listener) {
        return false;
    }

    public boolean selectFontHeight(BaseControl control, LabelEditorView.EditorViewListener listener) {
        return false;
    }

    /**
     * DPI is only updated while a connected printer is known; otherwise the previously set DPI
     * stays in effect.
     */
    protected void updateCurrPrinter() {
        DzPrinterInfo info = DzPrinterManager.getCurrentPrinter();
        if (info != null && info.isConnected()) {
            LabelViewParams.defaultParam.setPrinterDpi(info.mPrinterDPI);
        }
    }

    public static final String sPrivatePath= AppPaths.historyDir;

    /**
     * Created when the class loads; its printer handler is created with it, bound to the main
     * looper.
     */
    public static final GlobalManager sGlobalManager = new GlobalManager();

    /** 打印机变化通知处理 */
    protected Handler mPrinterManagerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs on the main thread. Message codes 11, 12 and 13 all refresh the DPI, and every
            // other code is ignored.
            switch (msg.what) {
                case 11:
                case 12:
                case 13:
                    updateCurrPrinter();
                    break;
                default:
                    break;
            }
        }
    };
}

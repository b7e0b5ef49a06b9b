/*
 * Shows a non-cancelable agreement prompt: a plain AlertDialog whose window content is replaced by
 * a custom layout, with the user's choice reported through AgreementListener. show() fills the
 * message, sizes the window and wires five views. The agreement and privacy links either hand a
 * URL to IntentHelper or open a second dialog holding a WebView through showWebPage. The dialog
 * field is set by show() and read by dismiss() and the button handlers, so dismiss() does nothing
 * before show() has run.
 */
package com.syrovia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrovia.common.CommonResourceIds;
import com.syrovia.common.DzApplication;
import com.syrovia.common.IntentHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ViewIds;

import java.util.Objects;

public class AgreementDialog {

    private Activity activity;
    private AlertDialog dialog;
    private String agreementText;
    private AgreementListener listener;
    /**
     * When true, links open through IntentHelper.openUrl with the activity; when false, they load
     * inside the WebView dialog built by showWebPage.
     */
    private boolean useBrowser;

    public AgreementDialog(Activity activity,
                           String agreementText,
                           boolean useBrowser,
                           AgreementListener listener) {
        this.activity = activity;
        this.agreementText = agreementText;
        this.useBrowser = useBrowser;
        this.listener = listener;
    }

    /**
     * Picks the agreement page by language: a simplified or traditional Chinese preference gets
     * agreementPageUrl, and everything else gets the English URL. With preference AUTO the system
     * language decides, so AUTO with a traditional Chinese system yields agreementPageUrl, while
     * AUTO with any other system language keeps agreementPageUrlEn.
     */
    private String getAgreementUrl() {
        String url = StringUtils.agreementPageUrlEn;
        DzApplication.Language preferredLanguage = DzApplication.getPreferredLanguage();
        if (preferredLanguage == DzApplication.Language.SIMPLIFIED_CHINESE
                || preferredLanguage == DzApplication.Language.TRADITIONAL_CHINESE) {
            url = StringUtils.agreementPageUrl;
        } else if (preferredLanguage == DzApplication.Language.AUTO) {
            DzApplication.Language systemLanguage = DzApplication.getSystemLanguage();
            if (systemLanguage == DzApplication.Language.SIMPLIFIED_CHINESE
                    || systemLanguage == DzApplication.Language.TRADITIONAL_CHINESE) {
                url = StringUtils.agreementPageUrl;
            }
        }
        return url;
    }

    /**
     * The privacy page uses one URL whatever the language setting.
     */
    private String getPrivacyUrl() {
        return StringUtils.agreementPrivacyPageUrl;
    }

    /**
     * Turns off file access, enables JavaScript and removes interfaces registered under these
     * three names before anything loads. A plain WebViewClient keeps link navigation inside this
     * WebView instead of handing it to another app; a null view makes the method return without
     * loading.
     */
    private void configureWebView(final WebView webView, final String url) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new WebViewClient());
        webView.setInitialScale(120);
        // Loading is posted to the view's queue instead of run at once. A null url therefore
        // throws from requireNonNull inside that posted task, not from this method.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(Objects.requireNonNull(url));
            }
        });
    }

    /**
     * Does nothing when show() has never run or the dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Each call builds a new dialog and overwrites the field, so dismiss() reaches only the
        // most recent one. With cancel turned off, the back key cannot close it; only the cancel
        // and agree views do.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        // The window is read after show(); if it is null, none of the layout, sizing, text or
        // click setup below runs.
        Window window = dialog.getWindow();

        if (window != null) {
            window.setContentView(R.layout.layout_dialog_agreement);
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_agreement);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 获取屏幕宽高
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point win_size = new Point();
            display.getSize(win_size);
            int width = win_size.x;
            int height = win_size.y;
            // The window takes 85% of the display width and 60% of its height, truncated to int,
            // so a 1080x1920 display gives 918x1152 pixels.
            lp.width = (int)(width * 0.85);
            lp.height = (int)(height * 0.6);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            TextView tvContent = window.findViewById(ViewIds.tv_content);
            TextView tvCancel = window.findViewById(ViewIds.tv_cancel);
            TextView tvAgree = window.findViewById(ViewIds.tv_agree);
            TextView tvAgreement = window.findViewById(ViewIds.tv_agreement);
            TextView tvPrivacy = window.findViewById(ViewIds.tv_privacy);

            // A non-empty agreementText is shown as given. Otherwise three resource strings are
            // joined, and the first one is formatted with the app name.
            String content = !StringUtils.isEmpty(agreementText) ?
                    agreementText : ResourceUtils.getFormattedString(
                    CommonResourceIds.DzCommon_splash_agreement_content1,
                    ResourceUtils.getString(CommonResourceIds.app_name))
                    + ResourceUtils.getString(CommonResourceIds.DzCommon_splash_agreement_content2)
                    + ResourceUtils.getString(CommonResourceIds.DzCommon_splash_agreement_content3);
            if (tvContent != null) {
                tvContent.setText(content);
            }

            if (tvAgreement != null) {
                tvAgreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (useBrowser) {
                            IntentHelper.openUrl(activity, getAgreementUrl());
                        } else {
                            showWebPage(getAgreementUrl());
                        }
                    }
                });
            }

            if (tvPrivacy != null) {
                tvPrivacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (useBrowser) {
                            IntentHelper.openUrl(activity, getPrivacyUrl());
                        } else {
                            showWebPage(getPrivacyUrl());
                        }
                    }
                });
            }

            if (tvCancel != null) {
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog before notifying, so the listener runs with the prompt
                        // already gone. The listener must be non-null by the time either button is
                        // tapped.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        listener.onDisagree();
                    }
                });
            }

            if (tvAgree != null) {
                tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        listener.onAgree();
                    }
                });
            }
        }
    }

    /**
     * Opens a second, non-cancelable dialog over the first. The only handler installed is on its
     * tv_agree view, which closes this web dialog without calling the listener.
     */
    public void showWebPage(final String url) {
        final AlertDialog dg = new AlertDialog.Builder(activity).create();
        dg.show();
        dg.setCancelable(false);
        Window window = dg.getWindow();
        if (window != null) {
            window.setContentView(R.layout.layout_dialog_web);
            window.setGravity(Gravity.CENTER);
            WebView webView = window.findViewById(ViewIds.webview);
            configureWebView(webView, url);
            TextView btn = window.findViewById(ViewIds.tv_agree);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dg.dismiss();
                }
            });
        }
    }

    public interface AgreementListener {
        void onAgree();
        void onDisagree();
    }
}

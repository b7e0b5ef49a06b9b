/*
 * Shows a help web page in a WebView, with a refresh button in the title bar and a reload trigger
 * from outside. onCreate registers reloadHandler with the application's event dispatcher,
 * configures the WebView and calls reload. reload resets the title bar and then calls
 * loadHelpPage. loadHelpPage clears the cache and cookies, builds a URL from a configured base and
 * the user's language, and loads it only when a network is connected. onDestroy unregisters the
 * handler and clears the web data again.
 */
package com.syrovia.view;

import network.NetworkUtils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;

import java.util.Objects;

/**
 * browser
 */
public class DzHelpActivity extends DzActivity{
    private WebView webView;

    /**
     * Bound to the main looper, so reload, which touches views, runs on the UI thread whichever
     * thread sends the message. Only messages whose what equals 4 are acted on.
     */
    private final Handler reloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 4) {
                reload();
            }
        }
    };

    private void clearWebData() {
        if (this.webView != null) {
            this.webView.clearCache(true);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null means nothing is notified when removal finishes. flush then writes the
        // cookie store's current state to persistent storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = findViewById(ViewIds.wv_agreement);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The value is a percentage, so pages open at 220% scale.
        webView.setInitialScale(220);
    }

    private void onRefreshClick(View clickedView) {
        reload();
    }

    private void loadUrl(String target) {
        webView.loadUrl(Objects.requireNonNull(target));
    }

    private void updateTitleBar() {
        setTitle(StringResourceIds.DzCommon_help);
        setTitleOption(ResourceUtils.getString(StringResourceIds.DzCommon_refresh), this::onRefreshClick);
    }

    private void loadHelpPage() {
        // reload can run before the WebView exists, so this guard is needed, and onCreate calls
        // setupWebView before its first reload.
        if (webView == null) {
            return;
        }
        clearWebData();
        String baseUrl = StringUtils.decodeAlphabet(DzConfig.getString(StringResourceIds.dz_help_url, ""));
        DzApplication.Language language = DzApplication.getPreferredLanguage();
        if (language == DzApplication.Language.AUTO) {
            // AUTO defers to the system language. A null from either lookup falls back to the code
            // en. For example, a language whose code is fr gives the base followed by
            // ?language=fr.
            language = DzApplication.getSystemLanguage();
        }
        String targetUrl = baseUrl + "?language=" + (language != null ?
                language.code : "en");
        if (NetworkUtils.isNetworkConnected(this)) {
            // Posting through the WebView runs the load on the UI thread once the view is
            // attached. The request itself is only made while a network is connected; otherwise
            // just a toast appears.
            webView.post(() -> loadUrl(targetUrl));
        } else {
            ToastUtils.showToast(ResourceUtils.getString(StringResourceIds.dzview_msg_not_open_network));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Paired with removeHandler in onDestroy, so the dispatcher stops delivering to this
        // activity's handler once the activity is gone.
        DzApplication.eventDispatcher.addHandler(reloadHandler);
        setupWebView();
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DzApplication.eventDispatcher.removeHandler(this.reloadHandler);
        clearWebData();
    }

    public void reload() {
        updateTitleBar();
        loadHelpPage();
    }
}

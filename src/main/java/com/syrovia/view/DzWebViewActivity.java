/*
 * Full-screen WebView that shows an agreement page chosen by the static agreementType, which the
 * start methods set just before launching. onCreate sets the title for that type, then initWebView
 * picks a URL from the type and the app or system language. If the device is connected, the page
 * load is posted to the view; otherwise a toast is shown. The web cache and all cookies are
 * cleared both when the view is set up and when the activity is destroyed.
 */
package com.syrovia.view;

import network.NetworkUtils;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzApplication.Language;
import com.syrovia.common.ToastUtils;
import com.syrovia.common.StringUtils;

public class DzWebViewActivity extends DzActivity {
    /**
     * Static, so it holds whatever the most recent startAgreement call set, and every new instance
     * reads that shared value.
     */
    protected static int agreementType;//type对应的值：用户协议1、隐私协议2
    private WebView webView;

    /**
     * 清除缓存
     */
    private void clearWebCache() {
        // Passing true also removes cached files on disk, not only the in-memory cache.
        webView.clearCache(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    private void initWebView() {
        webView = findViewById(ViewIds.wv_agreement);
        clearWebCache();
        // File access from the page is switched off, while JavaScript stays enabled for the
        // agreement pages.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Removes these named JavaScript bridges so none of them is exposed to the loaded page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new WebViewClient());
        webView.setInitialScale(150);//用于使网页缩放到适合Android Webview浏览的大小
        // 加载需要显示的网页,添加判断当前语言环境
        String url = StringUtils.agreementPageUrlEn;
        Language l = DzApplication.getLanguage();
        switch (agreementType) {
            case 1: //用户协议
                if (l == Language.SIMPLIFIED_CHINESE || l == Language.TRADITIONAL_CHINESE) {
                    url = StringUtils.agreementPageUrl;
                } else if (l == Language.AUTO) {
                    Language language = DzApplication.getSystemLanguage();
                    if (language == Language.SIMPLIFIED_CHINESE || language == Language.TRADITIONAL_CHINESE) {
                        url = StringUtils.agreementPageUrl;
                    }
                }
                break;
            case 2: //隐私政策
                url = StringUtils.agreementPrivacyPageUrl;
                break;
            case 3:
                url = StringUtils.agreementRegisterPageUrl;
                break;
        }
        // Final copy so the anonymous Runnable below can capture the chosen URL.
        final String pageUrl = url;
        if (NetworkUtils.isNetworkConnected(this))
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(pageUrl);
                }
            });
        else
            ToastUtils.showToast(ResourceUtils.getString(StringResourceIds.dzview_msg_not_open_network));
    }

    public static void startAgreement(Context context, int type, DzActivity.ActivityCallback callback) {
        // Must be set before launch, because onCreate and initWebView read it when the activity is
        // created.
        agreementType = type;
        DzActivity.launch(DzWebViewActivity.class, context, callback);
    }

    public static void startUserAgreement(Context context, DzActivity.ActivityCallback callback) {
        startAgreement(context, 1, callback);
    }

    public static void startPrivacyPolicy(Context context, DzActivity.ActivityCallback callback) {
        startAgreement(context, 2, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initWebView looks up the WebView by its id.
        setContentView(R.layout.activity_agreement);
        switch (agreementType) {
            case 1:
                setTitle(StringResourceIds.dzview_agreement_user);
                break;
            case 2:
                setTitle(StringResourceIds.DzCommon_privacy_policy);
                break;
            case 3:
                // Type 3 reuses the user-agreement title but loads the registration URL.
                setTitle(StringResourceIds.dzview_agreement_user);
                break;
        }
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cache and cookies are cleared again on exit, so nothing from the agreement page remains
        // between visits.
        clearWebCache();
    }
}

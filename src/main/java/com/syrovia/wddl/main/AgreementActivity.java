/*
 * Shows the software statement page in a WebView under the standard title bar with an empty title.
 * Pinch zoom is enabled without on-screen zoom buttons, and the page is scaled to fit the screen
 * width.
 */
package com.syrovia.wddl.main;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syrovia.view.StatusBarUtils;
import com.syrovia.view.DzActivity;
import com.syrovia.wddl.R;

public class AgreementActivity extends DzActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        StatusBarUtils.applyTitleBarLayout(findViewById(R.id.title_main), this);
        setTitle(null);
        webView = findViewById(R.id.wv_agreement);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        //自适应同比例
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);


        // The statement is fetched from a fixed web address once, in onCreate.
        webView.loadUrl("http://www.company.example/software_statement.html");
    }
}

/*
 * Opens a page in a WebView, taking the title and url from the intent extras that
 * BaseActivity.startActivity(cls, bundle) sets.
 */
package com.dorribex.daikuanwang.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.base.TopTitleBar;

/**
 * Shows the "url" extra in a WebView under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        super.initView();
        // The intent must carry extras; without them getExtras() is null and the next lines fail.
        Bundle bundle = getIntent().getExtras();
        TopTitleBar titleBar = findViewById(R.id.webview_titlebar);
        titleBar.setTitle(bundle.getString("title"));
        WebView webView = findViewById(R.id.webview);
        // Script support is switched on for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("url"));
    }
}

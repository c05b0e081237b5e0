/*
 * Shows one web page inside the app: the url extra is loaded into a WebView and the title extra
 * becomes the ActionBar title.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarelor.hebeupreject.R;

/**
 * 网页详情：显示extra "url"的网页，extra "title"为标题
 */
public class InformDetailActivity extends BaseActivity {
    private static final String T = "InformDetailActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_detail);
        setActionbarTitle(getIntent().getStringExtra("title"));
        initView();
        initData();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.id_webView);
        // 链接在本界面中打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        // Runs after initView has set the WebViewClient, so links followed from this page stay in
        // the same WebView.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Shows a web page inside the app. start packs a spot's URL and title into the launch Intent under
 * the "url" and "title" keys. initView reads those same two extras back to set the screen title
 * and load the page into the bound WebView. Back presses step through the WebView's history before
 * the screen closes.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.sskjjditu.R;
import com.solrolio.net.net.common.vo.ScenicSpotVO;
import com.solrolio.zhuocaizheng.databinding.ActivityWebBinding;

/**
 * A scenic spot's page, with the spot's name as title.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> {

    /**
     * A null spot throws NullPointerException here. A null URL or title is simply passed on as a
     * null extra.
     */
    public static void start(Context context, ScenicSpotVO spot) {
        open(context, WebActivity.class, spot.getUrl(), spot.getTitle());
    }

    /**
     * Takes the target class as a parameter, so any subclass of WebActivity can be opened with the
     * same two extra keys.
     */
    static void open(Context context, Class<? extends WebActivity> screen, String url, String title) {
        context.startActivity(new Intent(context, screen).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        // JavaScript and DOM storage are both off by default in a WebView, so pages that depend on
        // them need these two settings.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, link clicks load inside this WebView instead of being
        // handed to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Without this check, Back would close the screen even when the page has earlier history.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

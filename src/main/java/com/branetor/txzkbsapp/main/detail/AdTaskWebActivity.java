/*
 * Shows an ad link in a full-screen WebView with a progress bar tracking each load, and posts
 * TaskWebLoadStatusEvent(true) on EventBus the first time a page finishes without a main-frame
 * error. onCreate reads the URL from the ad_linkurl extra, configures the WebView and attaches its
 * two clients, then loads the URL. The WebViewClient shows and hides the progress bar and sets the
 * report flag, while the WebChromeClient feeds it progress values. Back steps through the WebView
 * history before closing the screen.
 */
package com.branetor.txzkbsapp.main.detail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.TaskWebLoadStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告页面详情
 */
public class AdTaskWebActivity extends BaseActivity {
    public WebView webView;
    public String linkUrl;
    public ProgressBar progressBar;
    /**
     * onPageFinished runs for every page loaded in this view, so this flag keeps the success event
     * to one post per activity instance. A failed main-frame load sets it too, so the finish that
     * follows the error reports no success.
     */
    public boolean pageLoadReported = false; // 标记，防止重复上报

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adtask_web_layout);

        linkUrl = getIntent().getStringExtra("ad_linkurl");
        progressBar = findViewById(R.id.progressBar); // 页面进度
        webView = findViewById(R.id.web_view);
        // 配置WebView
        configureWebView();
        // 加载页面
        loadPage();

    }

    /**
     * onCreate calls this after configureWebView, so both clients are already attached and see
     * every callback of this first load.
     */
    public final void loadPage() {
        webView.loadUrl(linkUrl);
    }

    /**
     * 配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        // 获取WebView的设置对象
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so ad pages that rely on scripts and web
        // storage can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Pages use their own viewport width and open zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on every finish, including redirects and later in-page navigations, not
                // only the first.
                progressBar.setVisibility(View.GONE);

                Log.d("链接加载监听", "加载成功: " + url);


                if (!pageLoadReported) {
                    pageLoadReported = true;
                    // 通知页面加载成功
                    EventBus.getDefault().post(new TaskWebLoadStatusEvent(true));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);

                Log.d("链接加载监听", "onPageStarted: ");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                // Only a main-frame failure blocks the success event; a failed image or script
                // still lets the finished page report success.
                if (request.isForMainFrame()) pageLoadReported = true;
                Log.d("链接加载监听", "加载页面时出错: " + error.getDescription());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView, and returning true tells WebView
                // the app handled the navigation itself.
                view.loadUrl(url);
                return true;
            }

        });

        // 设置WebChromeClient 实现进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is written straight into the bar.
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back moves through pages opened inside the WebView first and closes the activity only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

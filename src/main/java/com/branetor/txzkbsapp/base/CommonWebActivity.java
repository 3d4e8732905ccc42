/*
 * Shows one web page inside the app, with a title bar, a back button and a load progress bar.
 * onCreate sets the layout first. initView then binds the views and reads the optional "title" and
 * "linkUrl" extras. configureWebView installs the settings and two clients, and loadContentUrl
 * starts loading pageUrl. Each step relies on the one before it, because the views and pageUrl are
 * set earlier. Back navigation walks the WebView history before it leaves the screen.
 */
package com.branetor.txzkbsapp.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

/**
 * 通用webview浏览器页面
 */
public class CommonWebActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Built-in address that is loaded when the launching intent gives no usable "linkUrl" extra.
     */
    public String pageUrl = "https://app.cloudservice.example/api/content/adsarticle/7";

    public final void initView(){
       titleView = findViewById(R.id.tvTitle);
       backButton = findViewById(R.id.ivGoBack);
       progressBar = findViewById(R.id.progressBar);
       webView = findViewById(R.id.web_view);

       Intent intent = getIntent();
       if (intent != null){
           String titleStr = intent.getStringExtra("title");
           // A missing or empty title leaves whatever text the layout already shows.
           if (titleStr != null && titleStr.isEmpty() == false){
               titleView.setText(titleStr);
           }

           String linkUrl = intent.getStringExtra("linkUrl");
           // URLUtil.isNetworkUrl accepts only http and https links, so a null link or one with
           // any other scheme keeps the built-in address.
           if (linkUrl != null && URLUtil.isNetworkUrl(linkUrl)) {
               pageUrl = linkUrl;
           }
       }

       backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Closes the activity at once, without stepping back through the page history as
               // the system back key does.
               finish();
           }
       });
    }

    public final void loadContentUrl(){
        webView.loadUrl(pageUrl);
    }

    /**
     * 配置WebView属性
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        // JavaScript and DOM storage are on. The wide viewport plus overview mode fit the page to
        // the screen width, and zoom works by gesture with the on-screen buttons hidden.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 启用JavaScript
        settings.setDomStorageEnabled(true); // 启用DOM存储
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置缩放控制
        settings.setDisplayZoomControls(false); // 隐藏默认的缩放控制按钮
        settings.setUseWideViewPort(true); // 自适应屏幕宽度
        settings.setLoadWithOverviewMode(true); // 设置缩放模式为自适应屏幕

        // 设置WebViewClient，处理页面加载过程中的事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE); // 隐藏进度条
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE); // 显示进度条
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only hides the bar and logs the description; the user sees no message from this
                // code.
                progressBar.setVisibility(View.GONE); // 隐藏进度条
                Log.d("协议加载", "加载页面时出错: " + error.getDescription());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links reload in this same WebView. Because true is returned for every URL, a
                // link that is not http or https is neither opened here nor passed to another app.
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url); // 在当前WebView中加载新页面
                }
                return true; // 表示WebView已经处理了这个URL
            }
        });

        // 设置WebChromeClient，用于更新加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches a ProgressBar's default maximum.
                progressBar.setProgress(newProgress); // 更新进度条
            }
        });
    }

    /**
     * The hardware back key first pops one page of WebView history, and closes the activity only
     * once no earlier page is left.
     */
    @Override
    public void onBackPressed() {
        // 检查WebView是否可以后退
        if (webView.canGoBack()) {
            webView.goBack(); // 后退页面
        } else {
            super.onBackPressed(); // 如果无法后退，调用默认的返回键行为
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_layout);
        initView();
        configureWebView();
        loadContentUrl();
    }
}

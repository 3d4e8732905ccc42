/*
 * Shows either the user agreement or the privacy policy as a web page, chosen by the type intent
 * extra. onCreate reads that extra, then runs initView, which sets the title and picks pageUrl.
 * Next, configureWebView sets up the WebView and its progress callbacks, and loadPage loads
 * pageUrl last, after initView has picked it. Back navigation steps through the WebView's history
 * before it leaves the activity.
 */
package com.branetor.txzkbsapp.mine.detail;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

public class PrivacyProtocolActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backButton;
    public WebView webView;
    public ProgressBar progressBar;

    /**
     * 1, which is also the default when the extra is missing, selects the user agreement; any
     * other value selects the privacy policy.
     */
    public int protocolType;
    /**
     * Starting value only: both branches in initView overwrite it before loadPage reads it.
     */
    public String pageUrl = "https://app.vendor.example/api/content/adsarticle/10";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web_layout);

        protocolType = getIntent().getIntExtra("type", 1);
        initView();
        configureWebView();
        loadPage();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public final void loadPage() {
        webView.loadUrl(pageUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback also fires for failed subresources, not only the main page, and
                // each such failure hides the bar.
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                Log.d("协议加载", "加载页面时出错: " + error.getDescription());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is passed unscaled, so the bar shows a
                // percentage when its maximum is 100.
                progressBar.setProgress(newProgress);
            }
        });
    }

    public final void initView() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivGoBack);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);

        if (protocolType == 1) {
            pageUrl = "https://static.vendor.example/protocol.html";
            titleView.setText("用户协议");
        } else {
            pageUrl = "https://static.vendor.example/privacy.html";
            titleView.setText("隐私政策");
        }

        backButton.setOnClickListener(v -> finish());
    }
}

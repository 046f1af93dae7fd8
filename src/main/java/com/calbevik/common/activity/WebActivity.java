/*
 * Shows one web page in a WebView below the base activity's title bar, with JavaScript and DOM
 * storage turned on. Navigation goes through MyWebViewClient, and an inline chrome client ties the
 * progress bar to load progress. The page comes from the url extra, and the title bar changes only
 * when a title extra is given.
 */
package com.calbevik.common.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.MyWebViewClient;

/**
 * In-app browser: extra "url" is loaded, optional extra "title" is shown in the title bar.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        webView = fvbi(R.id.webview1);
        progressBar = fvbi(R.id.progressBar1);
    }

    @Override
    protected void setData() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        WebSettings settings = webView.getSettings();
        // WebView leaves JavaScript and DOM storage off by default, so pages that need scripts or
        // localStorage need both settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides only at 100 and returns for any lower value, so it shows again
                // whenever a new page starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected String getPlacementName() {
        // Unlike VipActivity's empty name, this screen returns a fixed placement name to the base
        // class.
        return "热启动开屏1";
    }
}

/*
 * When installed on a WebView, it keeps http and https navigation inside the view. Every other
 * scheme goes to an external app through ACTION_VIEW started from the given activity.
 */
package com.calbevik.common.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevik.common.base.BaseActivity;

/**
 * Loads http(s) pages in the WebView and hands other schemes (weixin://, alipays://, ...) to the system.
 */
public class MyWebViewClient extends WebViewClient {
    private final BaseActivity activity;

    public MyWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, a short toast is shown and the navigation is still
            // consumed by returning true.
            ToastUtil.showShortToast("未安装对应应用");
        }
        return true;
    }
}

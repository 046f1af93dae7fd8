/*
 * Loads a web promotion page into a WebView, adding appId, channel, appName and the screen width
 * and height in pixels as query parameters. A process-wide singleton remembers the last WebView
 * and full address it loaded. A repeated call for the same pair returns without reloading. A
 * different view or any changed parameter, screen size included, loads the page again.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the promotion (media) page into the host's WebView, once per WebView and address.
 */
public class WebAdUtil {
    private static WebAdUtil instance;
    private WebView loadedView;
    private String loadedUrl;

    public static WebAdUtil getInstance() {
        if (instance == null) {
            instance = new WebAdUtil();
        }
        return instance;
    }

    public void initWebView(WebView webView, Context context, DisplayMetrics dm, String url, String appId, String channel, String appName) {
        // Copies the current display metrics into the caller's dm, so the caller also gets the
        // size used in the address.
        dm.setTo(context.getResources().getDisplayMetrics());
        String link = Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("appName", appName)
                .appendQueryParameter("width", String.valueOf(dm.widthPixels))
                .appendQueryParameter("height", String.valueOf(dm.heightPixels))
                .build().toString();
        if (webView == loadedView && link.equals(loadedUrl)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
        loadedView = webView;
        loadedUrl = link;
    }
}

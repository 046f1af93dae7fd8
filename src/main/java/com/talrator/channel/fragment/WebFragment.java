/*
 * Shows a browser page inside a fragment and scans each fully loaded page for HLS playlist links.
 * The WebChromeClient tracks load progress. When a page reaches 100 it records the URL and hands
 * it to getmessage. getmessage downloads that page's HTML again with OkHttp off the main thread,
 * pulls every URL out through extractLinks and opens VideoActivity with the .m3u8 ones. pageUrl
 * and fetchedUrl are shared between the WebView callbacks and the two buttons: the refresh button
 * reloads the WebView, and the video button rescans pageUrl.
 */
package com.talrator.channel.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.model.website.WebSiteData;
import com.calbevik.common.net.AndroidBug5497Workaround;
import com.calbevik.common.util.MyWebViewClient;
import com.talrator.channel.R;
import com.talrator.channel.activity.VideoActivity;
import com.talrator.channel.data.VideoData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fragment hosting a WebView that loads the URL passed in; once a page finishes loading
 * it fetches that page's HTML and opens VideoActivity when .m3u8 links are found.
 */
public class WebFragment extends BaseFragment {


    public WebView webView;
    private EditText edtUrl;
    private ProgressBar pg1;
    private String pageUrl;
    /**
     * Last URL the progress callback started a fetch for; it is null until the first page
     * completes, so the first completion always fetches.
     */
    private String fetchedUrl;

    /**
     * pageUrl is the starting URL and is replaced by the current page URL each time a load reaches
     * 100.
     */
    public WebFragment(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    protected void initView() {
        webView = fvbi(R.id.webview1);
        pg1 = fvbi(R.id.progressBar1);
        edtUrl = fvbi(R.id.edt_url);
    }

    @Override
    protected void initData() {
        AndroidBug5497Workaround.assistActivity(getActivity());
        initWebView();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.img_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        fvbi(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls getmessage directly and skips the fetchedUrl check, so each tap sends a
                // new request even for a page already scanned.
                getmessage(pageUrl);
            }
        });
    }

    //下面配合wenview，配置优化项打开
    private void initWebView() {
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        // LOAD_NO_CACHE makes every load go to the network, and clearCache(true) also deletes
        // cached files on disk; the WebView cache is per application, so this empties it for every
        // WebView in the app.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);

        webView.setSoundEffectsEnabled(false);
        webView.loadUrl(pageUrl);
        // A no-op listener: a response the WebView treats as a download is handed here and nothing
        // is started.
        webView.setDownloadListener(new DownloadListener() {

            @Override

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        webView.setWebViewClient(new MyWebViewClient((BaseActivity) getActivity()) {
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //weixin:// 链接跳转到微信中

                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("weixin", "no app for " + url);
                    }

                    return true;
                }

                // False lets the WebView load every other URL in place.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress)

            {
                // The address field is updated on every progress step, not only when the load
                // completes.
                edtUrl.setText(view.getUrl());

                // At 100 the current URL is kept as pageUrl, so the tv_video button rescans the page
                // now shown and not the first one.
                if (100 == newProgress) {
                    pageUrl = view.getUrl();
                    // This can fire more than once per page; only the first time for a URL starts a
                    // network request.
                    if (!view.getUrl().equals(fetchedUrl)) {
                        // Only the last URL is remembered. Example: reaching 100 on page A twice
                        // fetches once, but going A to B and back to A fetches three times.
                        fetchedUrl = view.getUrl();
                        getmessage(view.getUrl());
                    }
                    pg1.setVisibility(View.GONE);
                } else {

                    // Below 100 the bar is shown and follows the 0 to 100 progress value.
                    pg1.setVisibility(View.VISIBLE);

                    pg1.setProgress(newProgress);
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // No dialog is shown: the alert counts as read, a confirm or prompt as cancelled.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override

            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;

            }


        });

    }

    @Override

    protected int setLayout() {

        return R.layout.fragment_web;
    }

    private void  getmessage(String url) {

        if (CApplication.getInstance().webSiteDataList == null) {
            return;
        }
        for (WebSiteData bean : CApplication.getInstance().webSiteDataList) {
            if (url.contains(bean.getWebsiteAddress())) {
                return;
            }
        }


        OkHttpClient client = new OkHttpClient();

        // 创建请求
        Request request = new Request.Builder()
                .url(url)
                .build();
        // 执行请求并获取响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only printed; tv_video keeps its previous visibility.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 处理成功响应
                    String htmlContent = response.body().string().replaceAll("\\\\/", "/");
                    List<String> links = extractLinks(htmlContent);
                    // The video button appears whenever the page contains any URL at all, even if
                    // none of them is a playlist.
                    if (links != null && links.size() > 0) {
                        // 回调在子线程，视图需在主线程修改
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                fvbi(R.id.tv_video).setVisibility(View.VISIBLE);
                            }
                        });
                        // The HashSet drops repeated links, so a playlist linked several times is
                        // passed on once.
                        Set<String> videoUrls = new HashSet<>();
                        for (String link : links) {
                            if (link.contains(".m3u8")) {
                                videoUrls.add(link);
                            }
                        }
                        VideoData videoData = new VideoData();
                        videoData.setVideoUrls(videoUrls);
                        // VideoActivity opens only when at least one link contains .m3u8 anywhere
                        // in it, a query string included.
                        if (videoUrls.size() > 0) {
                            Log.e("videoPath", new Gson().toJson(videoUrls));
                            Bundle bundle = new Bundle();
                            // The VideoData goes into the Bundle as a Serializable under the key
                            // "data".
                            bundle.putSerializable("data", videoData);
                            toClass(VideoActivity.class, bundle);
                        }
                    } else {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                fvbi(R.id.tv_video).setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    // A non-successful response is closed without changing the button.
                    response.close();
                }
            }
        });

    }

    private List<String> extractLinks(String htmlContent) {
        List<String> links = new ArrayList<>();
        Matcher matcher = Patterns.WEB_URL.matcher(htmlContent);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

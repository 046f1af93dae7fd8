/*
 * Hosts a browsing result page in a WebFragment, together with a tab switcher. Tabs are kept in
 * the WebPageDataUtil singleton, whose page list and fragment list are indexed by the same
 * position. On entry the activity reuses the stored tab whose url matches the intent's url, or
 * creates a new fragment; with no extras it reopens the last stored tab. A tab is stored only when
 * the user opens the switcher or leaves: the visible frame is drawn into a PNG thumbnail and saved
 * with its url and fragment. url, position and webFragment hold the current tab for every handler.
 */
package com.talrator.channel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.core.api.AdError;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.data.WebPageData;
import com.talrator.channel.fragment.WebFragment;
import com.talrator.channel.fragment.WebPageFragment;
import com.talrator.channel.myinterface.AddPageListener;
import com.talrator.channel.util.FileUtil;
import com.talrator.channel.util.ImageSaveUtil;
import com.talrator.channel.util.SaveImageToSdcardListener;
import com.talrator.channel.util.WebPageDataUtil;

//搜索结果页面
public class WebResultActivity extends BaseActivity {

    /**
     * Shows the number of stored tabs.
     */
    private TextView tvSize;
    private FrameLayout frameLayout;
    private String url;
    /**
     * Index of the current tab in both WebPageDataUtil lists.
     */
    private int position = 0;
    /**
     * Every click handler and onKeyDown dereference webView on this fragment, so setData assigns
     * it before any interaction.
     */
    private WebFragment webFragment = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_web_result;
    }

    @Override
    protected void setView() {
        tvSize = fvbi(R.id.tv_web_size);
        frameLayout = fvbi(R.id.fl_web);
    }

    @Override
    protected void setData() {
        // The ad is shown as soon as it loads; the close and failure callbacks are empty, so a
        // failed load just leaves the page without an ad.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError error) {

            }
        });
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // position counts loop iterations. On a match it stops at the matching index; with no
            // match it ends equal to the list size and is not used.
            position = 0;
            url = intent.getStringExtra("url");
            boolean hasAdd = false;
            for (WebPageData data : WebPageDataUtil.getInstance().getPageDataList()) {
                if (url.equals(data.getUrl())) {
                    hasAdd = true;
                    break;
                }
                position++;
            }
            if (hasAdd) {
                url = WebPageDataUtil.getInstance().getPageDataList().get(position).getUrl();
                webFragment = WebPageDataUtil.getInstance().getWebFragmentList().get(position);
            }else {
                // The new fragment is not stored yet; that happens when the switcher is opened or
                // the page is left, so the count in tvSize excludes it.
                webFragment = new WebFragment(url);
            }
            setFragment();
            tvSize.setText(WebPageDataUtil.getInstance().getPageDataList().size() + "");
        }else{
            // With no extras, the last stored tab (index size − 1) is reopened.
            url = WebPageDataUtil.getInstance().getPageDataList().get(WebPageDataUtil.getInstance().getPageDataList().size() - 1).getUrl();
            webFragment = WebPageDataUtil.getInstance().getWebFragmentList().get(WebPageDataUtil.getInstance().getPageDataList().size() - 1);
            tvSize.setText(WebPageDataUtil.getInstance().getPageDataList().size() + "");
            setFragment();
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back walks the WebView history first; only with no history left does it store
                // the tab and close.
                if (webFragment.webView.canGoBack()) {
                    webFragment.webView.goBack();
                } else {
                    saveBackData();
                    finish();
                }
            }
        });
        fvbi(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webFragment.webView.canGoForward()) {
                    webFragment.webView.goForward();
                }
            }
        });
        fvbi(R.id.ll_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBackData();
                finish();
            }
        });
        fvbi(R.id.ll_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the current tab if its url is not stored yet, then opens the switcher; an
                // already stored url goes straight to the switcher.
                boolean hasAdd = false;
                for (WebPageData data : WebPageDataUtil.getInstance().getPageDataList()) {
                    if (url.equals(data.getUrl())) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    // The thumbnail is a drawing of the fl_web container at its current size,
                    // captured before the switcher replaces it.
                    Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    frameLayout.draw(canvas);

                    // Thumbnails go into a photo folder under the app's external Downloads
                    // directory, named by the current time in milliseconds, as
                    // "…/photo/<millis>.png".
                    FileUtil.createDirectory(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo");
                    ImageSaveUtil.saveBitmapToExternalStorage(bitmap, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo/" + System.currentTimeMillis() + ".png", new SaveImageToSdcardListener() {
                        @Override
                        public void saveListener(boolean isSuccess, String filePath) {
                            if (isSuccess) {
                                // The saved file path and the current url form the stored entry.
                                // The live fragment is stored beside it so the switcher can
                                // restore the page.
                                WebPageData data = new WebPageData(filePath, url);
                                WebPageDataUtil.getInstance().addPageData(data, webFragment);
                                showPageFragment();
                            } else {
                                ToastUtil.showShortToast("创建失败");
                            }
                        }
                    });
                } else {
                    showPageFragment();
                }
            }
        });
    }

    /**
     * The switcher replaces the web fragment in the same container. Its add callback opens
     * SearchActivity with isBack for request 10001; its show callback makes the chosen stored tab
     * current.
     */
    private void showPageFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_web, new WebPageFragment(new AddPageListener() {
            @Override
            public void addListener() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBack",true);
                toClass(SearchActivity.class,bundle,10001);
            }

            @Override
            public void showListener(int position) {
                // The position given by the switcher indexes both lists.
                url = WebPageDataUtil.getInstance().getPageDataList().get(position).getUrl();
                WebResultActivity.this.position = position;
                webFragment = WebPageDataUtil.getInstance().getWebFragmentList().get(position);
                setFragment();
            }
        }));
        transaction.commit();
    }

    /**
     * Swaps the container to whatever webFragment holds, so callers update webFragment first.
     */
    private void setFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_web, webFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the ll_back button: history first, then store the tab and
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment.webView.canGoBack()) {
                webFragment.webView.goBack();
                return true;
            } else {
                saveBackData();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the url is already stored, nothing happens here and the caller's finish closes the page.
     * Otherwise a thumbnail is captured, and the callback finishes the activity whether or not the
     * save succeeded.
     */
    private void saveBackData() {
        boolean hasAdd = false;
        for (WebPageData data : WebPageDataUtil.getInstance().getPageDataList()) {
            if (url.equals(data.getUrl())) {
                hasAdd = true;
                break;
            }
        }
        if (!hasAdd) {
            Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            frameLayout.draw(canvas);

            FileUtil.createDirectory(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo");
            ImageSaveUtil.saveBitmapToExternalStorage(bitmap, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo/" + System.currentTimeMillis() + ".png", new SaveImageToSdcardListener() {
                @Override
                public void saveListener(boolean isSuccess, String filePath) {
                    if (isSuccess) {
                        WebPageData data = new WebPageData(filePath, url);
                        WebPageDataUtil.getInstance().addPageData(data, webFragment);
                    }
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code from the switcher's add callback. The returned url either
        // reselects the matching stored tab or opens a new fragment.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            url = data.getStringExtra("url");
            boolean hasAdd = false;
            for(int i = 0 ; i < WebPageDataUtil.getInstance().getPageDataList().size() ; i ++) {
                if (url.equals(WebPageDataUtil.getInstance().getPageDataList().get(i).getUrl())) {
                    position = i;
                    hasAdd = true;
                    webFragment = WebPageDataUtil.getInstance().getWebFragmentList().get(position);
                    setFragment();
                    break;
                }
            }
            if (!hasAdd) {
                // This fragment is not stored yet; it is stored later, through the switcher or on
                // leaving.
                webFragment = new WebFragment(url);
                position = WebPageDataUtil.getInstance().getWebFragmentList().size() - 1;
                setFragment();
                tvSize.setText(WebPageDataUtil.getInstance().getWebFragmentList().size() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}

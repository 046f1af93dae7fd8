/*
 * Main tab screen with five tabs, each tab selection tied to ad display. setData builds the five
 * fragments and the navigation bar. Its fourth fragment depends on CApplication.newAdData. Each
 * tab selection shows either the self-hosted insert dialog or a rewarded video, depending on how
 * many selections have happened. The insert dialog's download action stores downloadUrl and asks
 * for storage permission; showDownlaod then runs either straight away or from
 * onRequestPermissionsResult. It fetches the APK with OkHttp off the main thread and switches back
 * with runOnUiThread for progress and the installer intent. onResume reloads the promotion WebView
 * each time the screen comes back.
 */
package com.talrator.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.talrator.channel.R;
import com.talrator.channel.dialog.InsterAd2Dialog;
import com.talrator.channel.fragment.MainFragment1;
import com.talrator.channel.fragment.MainFragment2;
import com.talrator.channel.fragment.MainFragment3;
import com.talrator.channel.fragment.MainFragment4;
import com.talrator.channel.fragment.MainFragment42;
import com.talrator.channel.fragment.MainFragment5;
import com.talrator.channel.myinterface.AppInsterAdListener;
import com.talrator.channel.util.FileUtil;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;
    private final String[] tabText = {"首页", "AI助手", "超级搜索", "生活", "我的"};
    private final int[] normalIcon = {R.mipmap.icon_main_1_bg, R.mipmap.icon_main_2_bg, R.mipmap.icon_main_3_bg, R.mipmap.icon_main_4_bg, R.mipmap.icon_main_5_bg};
    private final int[] selectIcon = {R.mipmap.icon_main_1_normal_bg, R.mipmap.icon_main_2_normal_bg, R.mipmap.icon_main_3_normal_bg, R.mipmap.icon_main_4_normal_bg, R.mipmap.icon_main_5_normal_bg};
    private List<Fragment> fragments = new ArrayList<>();
    private WebView webView;
    /**
     * Counts tab selections that showed the insert dialog; after it reaches 2, every later
     * selection shows a rewarded video instead.
     */
    private int showTimes2 = 0;
    /**
     * Set by the dialog's download callback before the permission check. It must stay set until
     * onRequestPermissionsResult calls showDownlaod, which reads it then.
     */
    private String downloadUrl;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
    }

    @Override
    protected void setData() {
        showInsterAd2();
        // Clears the photo folder under the app's downloads directory each time this screen's data
        // is set up.
        FileUtil.deleteDirOrFile(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo");
        fragments.add(new MainFragment1());
        fragments.add(new MainFragment2());
        fragments.add(new MainFragment3());
        // newAdData null, or non-null with a non-empty app id, gives MainFragment42; only a
        // non-null newAdData with a null or empty app id gives MainFragment4.
        if (CApplication.getInstance().newAdData != null) {
            if(CApplication.getInstance().newAdData.getAppId() != null && !CApplication.getInstance().newAdData.getAppId().isEmpty()) {
                fragments.add(new MainFragment42());
            }else {
                fragments.add(new MainFragment4());
            }
        } else {
            fragments.add(new MainFragment42());
        }
        // Five fragments in total, one for each entry of tabText, normalIcon and selectIcon, all
        // in the same order.
        fragments.add(new MainFragment5());
        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .navigationHeight(60)
                .selectTextColor(Color.parseColor("#FF1010"))
                .normalTextColor(Color.parseColor("#8D8D8D"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int i) {
                        // Example: the first and second selections raise showTimes2 to 1 and then
                        // 2 and show the insert dialog; the third and every later one go to
                        // showReward.
                        if (showTimes2 < 2) {
                            showTimes2++;
                            showInsterAd2();
                        } else {
                            showReward();
                        }
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int i) {
                        return false;
                    }
                })
                .build();
    }

    private void showInsterAd2() {
        // VIP users, read from stored preferences with false as the default, get no insert dialog.
        if ((boolean) SPUtils.getParam("isVip", false)) {
            return;
        }
        if (CApplication.getInstance().payTypeData == null) return;
        // The dialog is shown only when both the material and its URL are non-null and non-empty;
        // otherwise the call does nothing.
        if (CApplication.getInstance().payTypeData.getSelfMaterial() != null && !CApplication.getInstance().payTypeData.getSelfMaterial().isEmpty()
                && CApplication.getInstance().payTypeData.getSelfMaterialUrl() != null && !CApplication.getInstance().payTypeData.getSelfMaterialUrl().isEmpty()
        ) {
            InsterAd2Dialog selfInsterAdDialog = new InsterAd2Dialog(mContext,
                    CApplication.getInstance().payTypeData.getSelfMaterialUrl(),
                    CApplication.getInstance().payTypeData.getSelfMaterial(),
                    new AppInsterAdListener() {
                        @Override
                        public void close() {
                            // Closing the insert dialog goes straight on to a rewarded video, if
                            // showReward's placement check allows one.
                            showReward();
                        }

                        @Override
                        public void download(String url) {
                            // Request code 1 here must match the check in
                            // onRequestPermissionsResult, which starts the download once the
                            // permission is granted.
                            downloadUrl = url;
                            // 检查下载权限
                            if (ContextCompat.checkSelfPermission(MainActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                //缺少权限，进行权限申请
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1);
                            } else {
                                showDownlaod();
                            }
                        }
                    });
            selfInsterAdDialog.show();
        }
    }

    private void showReward() {
        // Does nothing unless the placement is enabled, so no loading dialog is left open.
        if (CApplication.getInstance().isShowAd("激励视频2")) {
            showDialog("", "资源获取中");
            // The loading dialog is closed on both load and failure; the ad is shown only after it
            // has loaded.
            RewardVideoAdUtil.getInstance().loadAd("激励视频2", mContext, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo aTAdInfo) {
                    dissmiss();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    RewardVideoAdUtil.getInstance().showAd(MainActivity.this);
                }

                @Override
                public void onReward(ATAdInfo aTAdInfo) {

                }

                @Override
                public void onClose(ATAdInfo aTAdInfo) {

                }
            });
        }
    }

    /**
     * Downloads downloadUrl into the app's download folder behind the common download dialog, then
     * hands the file to the system installer.
     */
    private void showDownlaod() {
        Dialog dialog = new Dialog(mContext, com.calbevik.common.R.style.mydialog);
        dialog.setContentView(com.calbevik.common.R.layout.dialog_download_layout);
        // Not cancelable, so the dialog stays until the download fails or finishes.
        dialog.setCancelable(false);
        NumberProgressBar npb = dialog.findViewById(com.calbevik.common.R.id.npb_download);
        dialog.show();
        // The file name comes from the URL's hash code, so the same URL always writes to the same
        // file and replaces any earlier copy.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "download_" + downloadUrl.hashCode() + ".apk");
        new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToastUtil.showShortToast("下载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp gives -1 here when the response has no known length.
                long total = response.body().contentLength(), done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks on OkHttp's worker thread; try-with-resources closes
                    // both streams even if a read or write throws.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Math.max keeps the divisor at least equal to done, which is positive
                        // after a read. Example: total 2,000,000 and done 500,000 gives 25; an
                        // unknown length of -1 with done 8,192 gives 8,192*100/8,192 = 100.
                        int progress = (int) (done * 100 / Math.max(total, done));
                        // Progress bar updates must run on the main thread, so each chunk posts
                        // one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                npb.setProgress(progress);
                            }
                        });
                    }
                }
                // Runs only after the streams are closed, so the installer gets the complete file.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // FileProvider needs a provider declared with the authority package name
                        // plus ".fileprovider" that covers this folder. The read-grant flag lets
                        // the installer open the content URI, and NEW_TASK starts it in its own
                        // task.
                        startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only for request code 1 with the first result granted; a denial does
        // nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDownlaod();
        }
    }

    @Override
    protected void setClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CApplication.getInstance().getPromoteWebData() != null) {
            // Runs on every resume, not just the first, so the WebView is set up again with the
            // current promote link each time the screen returns.
            WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(), CApplication.getInstance().getPromoteWebData().getPutLink(),
                    getString(com.calbevik.common.R.string.app_id), CApplication.getInstance().channel, PackageUtils.getAppname(mContext));
        }
    }
}

/*
 * Hosts the three-tab home screen and the app-wide checks that run when it opens. setData first
 * asks the server for update info and requests an interstitial ad. It then clears locally stored
 * questions unless a download flag is set, shows or hides the promotion image, and finally builds
 * the bottom navigation bar over three fragments. onResume loads the promotion web view when the
 * shared promote data enables it. onBackPressed requires two presses within three seconds to
 * leave.
 */
package com.dorremex.sukao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.model.UpdateModel;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.dorremex.sukao.JXSKApplication;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.KnowledgeFragment;
import com.dorremex.sukao.fragment.MainFragment3;
import com.dorremex.sukao.fragment.ThirdFragment;
import com.dorremex.sukao.model.QuestionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;
    private WebView webView;
    private ImageView imgWebView;

    /**
     * tabText, normalIcon and selectIcon are read by tab index alongside fragments, so all four
     * must keep the same order and a length of three.
     */
    private final String[] tabText = {"驾考", "驾考知识", "我的"};
    private final int[] normalIcon = {
            R.mipmap.icon_main_normal_1_bg,
            R.mipmap.icon_main_normal_2_bg,
            R.mipmap.icon_main_normal_3_bg
    };
    private final int[] selectIcon = {
            R.mipmap.icon_main_press_1_bg,
            R.mipmap.icon_main_press_2_bg,
            R.mipmap.icon_main_3_press_bg
    };
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Window in milliseconds for the second back press; mExitTime holds the time of the last press
     * that only showed the toast.
     */
    private long duration = 3000;
    private long mExitTime = 0;

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);
    }

    @Override
    protected void setData() {
        update();

        // Requests an interstitial and shows it as soon as it loads; the close and load-failure
        // callbacks do nothing.
        InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });

        // QuestionData rows are wiped on every launch until the isDownlaodData1 preference is
        // true. The value is false when unset, so a fresh install starts with an empty table.
        if (!(Boolean) SPUtils.getParam("isDownlaodData1", false)) {
            LitePal.deleteAll(QuestionData.class);
        }

        // Promote data lives on the shared application object; when it is null, the image keeps
        // its layout visibility. An entranceSwitch of 1 loads the photo and shows the image, and
        // any other value hides it.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getEntranceSwitch() == 1) {
                ImageLoaderManager.loadImage(mContext, CApplication.getInstance().getPromoteWebData().getPhoto(), imgWebView);
                imgWebView.setVisibility(View.VISIBLE);
            } else {
                imgWebView.setVisibility(View.GONE);
            }
        }

        // Order matters: position 0 is ThirdFragment under 驾考, 1 is KnowledgeFragment, and 2 is
        // MainFragment3 under 我的.
        fragments.add(new ThirdFragment());
        fragments.add(new KnowledgeFragment());
        fragments.add(new MainFragment3());

        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .iconSize(37)
                .tabTextTop(-6)
                .navigationBackground(Color.WHITE)
                .canScroll(false)
                .msgPointLeft(-10)  //消息红点的左边距
                .msgPointTop(-10)  //消息红点的上边距
                .msgPointTextSize(9)  //消息字体大小
                .msgPointSize(18)  //消息红点大小
                .setMsgPointColor(Color.parseColor("#FF8787"))
                .mode(0)
                .selectTextColor(Color.parseColor("#000000"))
                .normalTextColor(Color.parseColor("#A5A5A5"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // A fresh interstitial is requested and shown on each tab selection;
                        // reselecting the current tab goes to onTabReSelectEvent and does not
                        // trigger one.
                        InterstitialAdUtil.getInstance().loadAd(MainActivity.this,"插屏",new IntersititialAdListener() {
                            @Override
                            public void adLoaded() {
                                InterstitialAdUtil.getInstance().showAd();
                            }

                            @Override
                            public void adClose() {

                            }

                            @Override
                            public void adLoadFail(AdError adError) {

                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                 .build();
    }

    /**
     * Fetches update info for this app id, channel and package, reporting appVersion as 2, and
     * ignores network errors. A dialog appears only when the converted data has an isForce of 0 or
     * 1; null data, a null isForce or any other value shows nothing.
     */
    private void update() {
        Map<String,Object> mParm = new HashMap<>();
        mParm.put("appId",getString(com.juggtong.bibeikao.R.string.app_id));
        mParm.put("channelCode", CApplication.getInstance().channel);
        mParm.put("packageName", PackageUtils.getPackageName(mContext));
        mParm.put("appVersion",2);
        HttpBuiler.getBuilder("https://api.example/yg-api/app/package/getPromote",mParm).build().execute(new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(UpdateModel response, int id) {
                UpdateData data = new ConvertUtil<UpdateData>(mContext).convert(response);
                if (data != null && data.getIsForce() != null) {
                    int isForce = data.getIsForce();
                    if (isForce == 0 || isForce == 1) {
                        UpdateDialog updateDialog = new UpdateDialog(mContext, data, new UpdateListener() {
                            @Override
                            public void exit() {
                                // The dialog's exit option closes the whole app through
                                // AppManager.
                                AppManager.getInstance().appExit();
                            }

                            @Override
                            public void dismiss() {
                            }

                            @Override
                            public void update() {
                                // Opens the update URL with ACTION_VIEW, leaving the download to
                                // whichever app handles that link.
                                Uri uri = Uri.parse(data.getUrl());
                                //跳转到系统的应用安装或者浏览器下载该新版本应用
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        });
                        updateDialog.show();
                    }
                }
            }
        });
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the shared isBack flag each time this screen resumes.
        if (JXSKApplication.getInstance().isBack) {
            JXSKApplication.getInstance().isBack = false;
        }

        // Checked on every resume rather than once, so a mediaSwitch of 1 re-initialises the web
        // view each time the screen returns to the foreground.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getMediaSwitch() == 1) {
                DisplayMetrics dm = new DisplayMetrics();
                WebAdUtil.getInstance().initWebView(webView, mContext, dm, CApplication.getInstance().getPromoteWebData().getPutLink(),getString(com.juggtong.bibeikao.R.string.app_id),CApplication.getInstance().channel,getString(com.juggtong.bibeikao.R.string.my_app_name));
            }
        }
    }

    @Override
    protected void setClick() {
    }

    @Override
    public void onBackPressed() {
        // Example: mExitTime starts at 0, so a first press at 10,000 ms gives a gap above 3,000,
        // only shows the toast, and stores 10,000. A second press at 11,500 is 1,500 ms later and
        // exits. One at 14,000 is too late and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > duration) {
            ToastUtil.showShortToast("再次返回退出应用");
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The same fixed placement name that the other activities in this package return.
     */
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}

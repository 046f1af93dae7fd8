/*
 * Prepares a splash ad and hands its display to SplashAdShowActivity, through one shared instance.
 * initSplashAd must run first. It picks the placement id from the placement name and level, sizes
 * the ad to the screen, creates the ATSplashAd with the caller's listener and attaches
 * source-status, multiple-loaded and revenue listeners. loadAd then loads with a custom native
 * renderer. If the ad is ready, showAd starts the activity with the placement, the scenario and
 * the caller's path, isBack and times. destroyAd detaches listeners and drops the ad and context,
 * so loadAd and showAd do nothing until the next initSplashAd.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.ATAdSourceStatusListenerImpl;
import com.calbevik.common.ad.AdMultipleLoadedListener;
import com.calbevik.common.ad.AdRevenueListenerImpl;
import com.calbevik.common.ad.NativeAdCustomRender;
import com.calbevik.common.ad.activity.SplashAdShowActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashAdUtil {

    private ATSplashAd mSplashAd;

    private String placementId = "YOUR_SPLASH_PLACEMENT_ID";

    private Context context;

    private String scenarioId;

    public static SplashAdUtil instance;

    /**
     * level is public and is read only when initSplashAd picks the placement id.
     */
    public int level;

    public static SplashAdUtil getInstance() {
        if (instance == null) {
            instance = new SplashAdUtil();
        }
        return instance;
    }

    public void initSplashAd(Context context, String placementName, ATSplashExListener listener) {
        scenarioId = CApplication.getInstance().getSceneId(placementName);
        this.context = context;
        placementId = PlacementIdUtil.getPlacementId(placementName, level);
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth;

        int screenHeight;
        // The long side is cut to 85% of the screen. A 1080x2400 portrait screen gives 1080x2040,
        // and the same screen in landscape (2400x1080) gives 2040x1080.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = (int) (dm.widthPixels * 0.85);
            screenHeight = dm.heightPixels;
        } else {
            screenWidth = dm.widthPixels;
            screenHeight = (int) (dm.heightPixels * 0.85);
        }


        mSplashAd = new ATSplashAd(context, placementId, listener, 15000);

        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", screenWidth);
        extra.put("key_height", screenHeight);
        mSplashAd.setLocalExtra(extra);
        mSplashAd.setAdSourceStatusListener(new ATAdSourceStatusListenerImpl());
        mSplashAd.setAdMultipleLoadedListener(new AdMultipleLoadedListener());
        mSplashAd.setAdRevenueListener(new AdRevenueListenerImpl());
    }


    public void loadAd() {
        if (mSplashAd != null) {
            // The renderer uses the context stored by initSplashAd.
            mSplashAd.setNativeAdCustomRender(new NativeAdCustomRender(context));

            mSplashAd.loadAd();
        }
    }


    public void showAd(String path, boolean isBack, int times) {
        if (mSplashAd == null) {
            return;
        }
        ATSplashAd.entryAdScenario(placementId, scenarioId);
        if (mSplashAd.isAdReady()) {
            final Intent intent = new Intent(context, SplashAdShowActivity.class);
            intent.putExtra("placementId", placementId);
            intent.putExtra("scenarioId", scenarioId);
            intent.putExtra("path", path);
            intent.putExtra("times", times);
            intent.putExtra("isBack", isBack);
            context.startActivity(intent);
        }
    }

    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.setAdListener(null);
            mSplashAd.setAdDownloadListener(null);
            mSplashAd.setAdSourceStatusListener(null);
            mSplashAd.setAdMultipleLoadedListener(null);
        }
        mSplashAd = null;
        context = null;
    }

}

/*
 * Loads and shows interstitial ads through one shared instance, using two calls: one loadAd call
 * starts a load when no ready ad exists, and a later loadAd call shows the ad once it is ready and
 * unused. The flags isLoading, isShow and isUse decide which of the two happens; loadAd and the
 * load and close callbacks set them. When an ad closes, its eCPM is graded against the placement's
 * thresholds from PlacementIdUtil.getLevels. That grade picks the placement id for the next load.
 * Each show reports revenue through UploadAdPriceUtil.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

public class InterstitialAdUtil {


    private static InterstitialAdUtil instance;
    private ATInterstitial mInterstitialAd;
    private boolean isLoading = false;
    private boolean isShow = false;
    private boolean isUse = false;
    private int position = 0;
    private Activity context;
    private IntersititialAdListener intersititialAdListener;
    private String placementId;
    private int level;
    private String[] placementIds;
    private String scenarioId;
    private int showTimes = 1;
    private int adShowTimes = 0;

    public static InterstitialAdUtil getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUtil();
        }

        return instance;
    }

    public boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // This accepts an optional minus sign, digits and an optional fraction. For example, "-3"
        // and "2.0" pass, while "abc" and "3." do not.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    public void loadAd(Activity context, String placementName, IntersititialAdListener intersititialAdListener) {

        // The listener is stored before the ad-enabled check, so even a rejected call replaces the
        // listener that running callbacks report to.
        this.intersititialAdListener = intersititialAdListener;
        if (!CApplication.getInstance().isShowAd(placementName)) {
            return;
        }
        // A decimal remark like "1.5" passes isNumeric and counts as its whole part.
        if (isNumeric(CApplication.getInstance().getAdReamark(placementName))) {
            showTimes = (int) Double.parseDouble(CApplication.getInstance().getAdReamark(placementName));
        } else {
            showTimes = 1;
        }

        scenarioId = CApplication.getInstance().getSceneId(placementName);

        this.context = context;
        // level is the grade from the last close, so the first load uses level 0.
        placementId = PlacementIdUtil.getPlacementId(placementName, level);
        if (isLoading) {
            Log.e("interstitial", "正在加载，返回");
            return;
        }
        // A new ATInterstitial is built and loaded after a finished show (isShow), when no ad
        // exists, or when the current ad is not ready.
        if (isShow || mInterstitialAd == null || !mInterstitialAd.isAdReady()) {
            Log.e("interstitial", "开始加载");
            isShow = false;
            isLoading = true;
            mInterstitialAd = new ATInterstitial(context, placementId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // The load is over, so the next loadAd call shows the ready ad.
                    isLoading = false;
                    isShow = false;
                    isUse = false;
                    InterstitialAdUtil.this.intersititialAdListener.adLoaded();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    isLoading = false;
                    isShow = false;
                    InterstitialAdUtil.this.intersititialAdListener.adLoadFail(adError);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    UploadAdPriceUtil.uploadPrice(context, atAdInfo);
                    adShowTimes++;

                    // Example: with showTimes 2, the first show leaves adShowTimes at 1. The
                    // second show resets it to 0 and adds 1 to position.
                    if (adShowTimes == showTimes) {
                        adShowTimes = 0;
                        position++;
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    isUse = false;
                    isShow = true;
                    isLoading = false;
                    String[] reamarks = PlacementIdUtil.getLevels(placementName);
                    // A null threshold list, or one with a single entry, leaves level unchanged.
                    if (reamarks != null && reamarks.length != 1) {
                        double ecpm = atAdInfo.getEcpm();
                        Log.e("ecpm", ecpm + "");
                        int ret = 0;
                        // level counts the thresholds the eCPM strictly exceeds. With thresholds
                        // 10, 50 and 100, an eCPM of 60 gives level 2. An entry that is not an
                        // integer makes Integer.parseInt throw.
                        for (int i = 0; i < reamarks.length; i++) {
                            if (ecpm > Integer.parseInt(reamarks[i])) {
                                ret = ret + 1;
                            }
                        }
                        level = ret;
                        Log.e("ecpm", "level" + level);
                    }

                    InterstitialAdUtil.this.intersititialAdListener.adClose();
                    // This runs after the caller's adClose and only detaches listeners. The next
                    // loadAd replaces the ad, because isShow is now true.
                    destroyAd();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });
            mInterstitialAd.load();

        } else if (!isUse && mInterstitialAd.isAdReady()) {
            isUse = true;
            Log.e("interstitial", "调用展示");
            showAd();
        }
    }

    public void showAd() {
        // The scenario entry is recorded before the ready check. mInterstitialAd must already
        // exist.
        ATInterstitial.entryAdScenario(placementId, scenarioId);
        if (mInterstitialAd.isAdReady()) {

            mInterstitialAd.show(context, scenarioId);
        }
        Log.e("interstitial", "show");
    }

    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }


}

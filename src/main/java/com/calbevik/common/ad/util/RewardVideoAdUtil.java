/*
 * Loads and shows rewarded video ads through one shared instance. loadAd builds a new
 * ATRewardVideoAd for the placement id that PlacementIdUtil picks from the placement name and the
 * current level. It forwards load, failure, close and reward events to the caller's
 * RewardVideoExListener. showAd plays the ad if it is ready. On each reward, the ad's eCPM is
 * graded against the placement's thresholds, which sets level for the next loadAd, and the revenue
 * goes to UploadAdPriceUtil.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;

public class RewardVideoAdUtil {

    private static RewardVideoAdUtil instance;
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * level starts at 0 and changes only in onReward, so an ad closed without a reward leaves it
     * as it was.
     */
    private int level;
    private String scenarioId;
    private String placementId;

    public static RewardVideoAdUtil getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdUtil();
        }
        return instance;
    }

    public void loadAd(String placementName, Context context, RewardVideoExListener atRewardVideoExListener) {
        scenarioId = CApplication.getInstance().getSceneId(placementName);
        placementId = PlacementIdUtil.getPlacementId(placementName, level);
        Log.e("ecpm", placementId);
        mRewardVideoAd = new ATRewardVideoAd(context, placementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo entity) {
                atRewardVideoExListener.onRewardFailed(entity);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                atRewardVideoExListener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A load failure is passed on as onRewardFailed with a null entity, so the
                // listener must accept null here.
                atRewardVideoExListener.onRewardFailed(null);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // Listeners are detached before onClose is forwarded. The ad object stays until
                // the next loadAd replaces it.
                destroyAd();
                atRewardVideoExListener.onClose(entity);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                destroyAd();
                atRewardVideoExListener.onClose(entity);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }


            @Override
            public void onReward(ATAdInfo entity) {
                String[] reamarks = PlacementIdUtil.getLevels(placementName);
                Log.e("ecpm", "reamarks" + reamarks);
                // Unlike the interstitial grading, a single threshold also counts here. With
                // thresholds 5 and 20, an eCPM of 12 gives level 1. A non-integer entry makes
                // Integer.parseInt throw.
                if (reamarks != null) {
                    double ecpm = entity.getEcpm();
                    Log.e("ecpm", ecpm + "");
                    int ret = 0;
                    for (int i = 0; i < reamarks.length; i++) {
                        if (ecpm > Integer.parseInt(reamarks[i])) {
                            ret = ret + 1;
                        }
                    }
                    level = ret;
                    Log.e("ecpm", "level" + level);
                }
                // Revenue is reported on the reward, not on show, so a video closed before its
                // reward sends nothing.
                UploadAdPriceUtil.uploadPrice(context, entity);
                atRewardVideoExListener.onReward(entity);
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {

            }

            @Override
            public void onAgainRewardFailed(ATAdInfo entity) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError errorCode, ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {

            }
        });
        mRewardVideoAd.load();
    }

    public void showAd(Activity activity) {
        // This needs a prior loadAd. The scenario entry is recorded first, and an ad that is not
        // ready is skipped with no callback to the caller.
        ATRewardVideoAd.entryAdScenario(placementId, scenarioId);

        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity, scenarioId);
        }

    }

    public void destroyAd() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdSourceStatusListener(null);
            mRewardVideoAd.setAdDownloadListener(null);
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd.setAdMultipleLoadedListener(null);
        }
    }
}

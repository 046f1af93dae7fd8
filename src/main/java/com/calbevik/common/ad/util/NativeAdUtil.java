/*
 * Loads and shows native ads in a caller-supplied ATNativeAdView, through one shared instance.
 * loadNativeAd gets the placement id from CApplication and hides the view when there is none.
 * Otherwise it keeps or rebuilds the ATNative loader, passes the requested size and starts a
 * request; the caller's network listener receives the result. showNativeAd, called once that
 * request is ready, takes the ad, replaces the previous one, reports revenue, sets listeners and
 * binds the ad to the view stored by loadNativeAd. destroyAd detaches the loader's listeners,
 * destroys the current ad and drops the stored context and view.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;

import java.util.HashMap;
import java.util.Map;

public class NativeAdUtil {

    private static NativeAdUtil intance;
    private ATNativeAdView mATNativeAdView;
    private NativeAd mNativeAd;
    private Context context;
    private ATNative atNative;
    private String placementId;

    public static NativeAdUtil getInstance() {
        if (intance == null) {
            intance = new NativeAdUtil();
        }
        return intance;
    }

    public void loadNativeAd(Context context, String placementName, int width, int height, ATNativeAdView mATNativeAdView, ATNativeNetworkListener networkListener) {
        // The view and context are stored even when the placement has no id. showNativeAd later
        // binds ads to this view.
        this.mATNativeAdView = mATNativeAdView;
        this.context = context;
        // A null or empty id hides the view and skips the request, so the network listener gets no
        // callback.
        if (CApplication.getInstance().getPlacementId(placementName) == null || CApplication.getInstance().getPlacementId(placementName).isEmpty()) {
            mATNativeAdView.setVisibility(View.GONE);
            return;
        }
        mATNativeAdView.setVisibility(View.VISIBLE);
        String placementId = CApplication.getInstance().getPlacementId(placementName);
        // The loader is made again for another placement id; a kept loader takes the new listener.
        if (atNative == null || !placementId.equals(this.placementId)) {
            this.placementId = placementId;
            atNative = new ATNative(context, placementId, networkListener);
        } else {
            atNative.setAdListener(networkListener);
        }
        // The extras are rebuilt on each call and set before the request, so a reused loader gets
        // the latest width and height.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);

        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", -2);
        atNative.setLocalExtra(localMap);

        atNative.makeAdRequest();
    }

    public void showNativeAd(String placementName, NativeListener nativeListener) {
        // The scenario entry is recorded before the readiness checks. It uses the id from
        // CApplication, not the stored placementId.
        ATNative.entryAdScenario(CApplication.getInstance().getPlacementId(placementName), CApplication.getInstance().getSceneId(placementName));
        if (atNative == null) {
            return;
        }
        // With no ready ad, the method returns and the caller gets no callback.
        if (!atNative.checkAdStatus().isReady()) {
            return;
        }
        NativeAd newAd = atNative.getNativeAd(getATSHowConfig(placementName));
        if (newAd != null) {
            // The old ad is destroyed only once a new one is in hand, so a null result from
            // getNativeAd leaves the current ad in place.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = newAd;

            // Revenue is reported when the ad is taken for display, before any impression
            // callback.
            UploadAdPriceUtil.uploadPrice(context, mNativeAd.getAdInfo());

            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i("TAG", "native ad onAdImpressed:\n" + atAdInfo.toString());
                    // Close clicks go to the caller's NativeListener, which decides what happens
                    // to the view. The event listener below only logs.
                    nativeListener.onCloseAd(atNativeAdView, atAdInfo);
                }
            });


            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("TAG", "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("TAG", "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i("TAG", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i("TAG", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i("TAG", "native ad onAdVideoProgress:" + progress);
                }
            });
            if (mNativeAd.isNativeExpress()) {
                // Template (express) ads render into the container here
                mNativeAd.renderAdContainer(mATNativeAdView, null);

            }
            // prepare binds the ad to the stored view for every ad; express ads are rendered
            // first.
            mNativeAd.prepare(mATNativeAdView, null);
        }
    }

    private ATShowConfig getATSHowConfig(String placementName) {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId(CApplication.getInstance().getSceneId(placementName));
        return builder.build();
    }

    public void destroyAd() {
        if (atNative != null) {
            atNative.setAdListener(null);
            atNative.setAdSourceStatusListener(null);
            atNative.setAdMultipleLoadedListener(null);
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        // After this, loadNativeAd must run again before showNativeAd, because the stored context
        // and view are null.
        context = null;
        mATNativeAdView = null;
    }
}

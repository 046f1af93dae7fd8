// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): a load reports loaded on the main looper (the
// ad stays cached per placement), show() puts a placeholder into the container, reports shown, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATEventInterface;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.AdPost;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATSplashAd {
    private static final Set<String> READY = new HashSet<>();
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdRevenueListener revenueListener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The fetch timeout is dropped here: a load never times out, so onAdLoaded always gets false
     * and onAdLoadTimeout never fires, unlike the SDK, which gives up loading after this many
     * milliseconds.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchTimeoutMs) {
        this(context, placementId, listener);
    }

    /**
     * Local extras are ignored here, unlike the SDK.
     */
    public void setLocalExtra(Map<String, Object> extra) {}

    public void setAdSourceStatusListener(ATAdSourceStatusListener l) {}

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener l) {}

    public void setAdRevenueListener(ATAdRevenueListener l) { revenueListener = l; }

    public void setNativeAdCustomRender(ATNativeAdCustomRender render) {}

    public void setAdListener(ATSplashAdListener l) { listener = l; }

    public void setAdDownloadListener(ATEventInterface l) {}

    public void loadAd() {
        AdPost.post(() -> {
            READY.add(placementId);
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() { return READY.contains(placementId); }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public void show(Activity activity, ViewGroup container) {
        if (!READY.remove(placementId)) return;
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ATAdInfo info = new ATAdInfo("Splash", placementId);
        AdPost.post(() -> {
            if (listener != null) listener.onAdShow(info);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
        });
        AdPost.post(() -> {
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}

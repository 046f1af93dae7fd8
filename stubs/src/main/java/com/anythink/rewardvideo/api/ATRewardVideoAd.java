// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): a load reports loaded on the main looper; a show
// reports play start, play end, the reward, then closed. Listeners are read when each callback runs.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATEventInterface;
import com.anythink.core.api.AdPost;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(ATRewardVideoListener l) { listener = l; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener l) {}

    public void setAdDownloadListener(ATEventInterface l) {}

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener l) {}

    public void load() {
        AdPost.post(() -> {
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() { return ready; }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public void show(Activity activity, String scenarioId) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo("RewardedVideo", placementId);
        AdPost.post(() -> { if (listener != null) listener.onRewardedVideoAdPlayStart(info); });
        AdPost.post(() -> { if (listener != null) listener.onRewardedVideoAdPlayEnd(info); });
        AdPost.post(() -> { if (listener != null) listener.onReward(info); });
        AdPost.post(() -> { if (listener != null) listener.onRewardedVideoAdClosed(info); });
    }
}

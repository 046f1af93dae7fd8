// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): makeAdRequest reports loaded on the main looper and
// caches one ad; getNativeAd hands it out once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdPost;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private ATNativeNetworkListener listener;
    private boolean ready;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {}

    /**
     * A request here always succeeds after one main-looper post, with no network, unlike the SDK,
     * which fetches the ad remotely and can report a load failure.
     */
    public void makeAdRequest() {
        AdPost.post(() -> {
            ready = true;
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(ready); }

    public NativeAd getNativeAd(ATShowConfig config) {
        if (!ready) return null;
        ready = false;
        return new NativeAd(new ATAdInfo("Native", placementId));
    }

    public void setAdListener(ATNativeNetworkListener l) { listener = l; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener l) {}

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener l) {}
}
